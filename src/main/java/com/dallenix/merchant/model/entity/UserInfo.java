/*
 * Reply wrapper for a user: name, phone, photo and updatetime strings plus the list of that user's
 * stores, with getters only.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String usernm;
        private String phone;
        private String photo;
        private String updatetime;
        /**
         * Stores reuse the base table's store type through an empty subclass, so code written for
         * that type also accepts these entries.
         */
        private List<StorelistBean> storelist;

        public String getUsernm() {
            return usernm;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public List<StorelistBean> getStorelist() {
            return storelist;
        }

        /**
         * A store the user works for, with the same fields as a store of the base table.
         */
        public static class StorelistBean extends BaseDateInfo.DataBean.StoresBean.DistrictlistBean.StorelistBean {
        }
    }
}
