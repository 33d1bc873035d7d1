/*
 * Reply wrapper listing images. Each entry pairs a filetype code and filetypenm with the image's
 * linkurl, all strings exposed through getters only.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 订单图片列表
 */
public class ImageListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String filetype;
        private String filetypenm;
        private String linkurl;

        public String getFiletype() {
            return filetype;
        }

        public String getFiletypenm() {
            return filetypenm;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
