/*
 * Login reply wrapper whose data carries tokenid and userid strings. They are exposed through
 * getters only, so nothing here can change them.
 */
package com.dallenix.merchant.model.entity;

/**
 * 登录
 */
public class LoginBeen {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tokenid;
        private String userid;

        public String getTokenid() {
            return tokenid;
        }

        public String getUserid() {
            return userid;
        }
    }
}
