/*
 * Reply wrapper with a single nested string, imageurl, read through data and its getter; nothing
 * in it can be set.
 */
package com.dallenix.merchant.model.entity;

/**
 * 图片上传：data.imageurl 为相对 Constant.URL_IMAGE 的路径
 */
public class ImageResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }
}
