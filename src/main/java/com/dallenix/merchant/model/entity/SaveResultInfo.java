/*
 * Reply wrapper with one string under data, updatetime, readable only through its getter.
 */
package com.dallenix.merchant.model.entity;

/**
 * 保存结果：data 带新的 updatetime
 */
public class SaveResultInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String updatetime;

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
