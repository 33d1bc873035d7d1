/*
 * Reply wrapper for a newly added car. Its data object carries the car id, the store id and an
 * updatetime, all as strings, and offers getters only.
 */
package com.dallenix.merchant.model.entity;

/**
 * 新增车源
 */
public class CarInsertInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String carid;
        private String storeid;
        private String updatetime;

        public String getCarid() {
            return carid;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
