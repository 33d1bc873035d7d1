/*
 * Holds the server's update-check reply: stat and error strings plus a list of DataBean entries.
 * Each entry carries a base-data MD5 string and version strings keyed by platform and app (shop,
 * staff, member). Fields are bound by name, except the hyphenated keys, which are mapped by
 * annotation.
 */
package com.dallenix.merchant.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 更新检查
 */

public class BaseCheckInfo {

    private String error;
    private String stat;
    /**
     * A list, so callers pick an entry themselves. When the key is absent the field stays null,
     * and when it is present but empty there is no entry to read.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unannotated, so its JSON key must be exactly basedatamd5.
         */
        private String basedatamd5;
        @SerializedName("android-shop-version")
        private String androidshopversion;
        @SerializedName("android-staff-version")
        private String androidstaffversion;
        @SerializedName("android-member-version")
        private String androidmemberversion;
        @SerializedName("ios-shop-version")
        private String iosshopversion;
        @SerializedName("ios-staff-version")
        private String iosstaffversion;
        @SerializedName("ios-member-version")
        private String iosmemberversion;

        public String getBasedatamd5() {
            return basedatamd5;
        }

        public void setBasedatamd5(String basedatamd5) {
            this.basedatamd5 = basedatamd5;
        }

        public String getAndroidshopversion() {
            return androidshopversion;
        }

        public void setAndroidshopversion(String androidshopversion) {
            this.androidshopversion = androidshopversion;
        }

        public String getAndroidstaffversion() {
            return androidstaffversion;
        }

        public void setAndroidstaffversion(String androidstaffversion) {
            this.androidstaffversion = androidstaffversion;
        }

        public String getAndroidmemberversion() {
            return androidmemberversion;
        }

        public void setAndroidmemberversion(String androidmemberversion) {
            this.androidmemberversion = androidmemberversion;
        }

        public String getIosshopversion() {
            return iosshopversion;
        }

        public void setIosshopversion(String iosshopversion) {
            this.iosshopversion = iosshopversion;
        }

        public String getIosstaffversion() {
            return iosstaffversion;
        }

        public void setIosstaffversion(String iosstaffversion) {
            this.iosstaffversion = iosstaffversion;
        }

        public String getIosmemberversion() {
            return iosmemberversion;
        }

        public void setIosmemberversion(String iosmemberversion) {
            this.iosmemberversion = iosmemberversion;
        }
    }
}
