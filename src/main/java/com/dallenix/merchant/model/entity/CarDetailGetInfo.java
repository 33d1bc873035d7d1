/*
 * Reply wrapper listing car details. Each DataBean holds a car's ids, brand, series and type ids
 * with their paired nm fields, numbered param fields, two ok flags, a price and its photos. Every
 * scalar, including ids, flags and the price, is a string, so callers parse numbers themselves.
 * The class offers getters only.
 */
package com.dallenix.merchant.model.entity;

import com.dallenix.merchant.config.CarAddListInfo;

import java.util.List;

/**
 * 商家车源详情
 */
public class CarDetailGetInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * initmonth is the index (0-3) of the bookable period.
     */
    public static class DataBean {

        private String carid;
        /**
         * Held as a string such as "2", so callers parse it before using it as that index.
         */
        private String initmonth;
        private String updatetime;
        private String profile;
        private String color;
        private String plateno;
        /**
         * The numbering jumps from param1 to param3; this class has no param2 field.
         */
        private String param1;
        private String param3;
        private String param4;
        private String param5;
        private String param6;
        private String param7;
        /**
         * Both flags are kept as strings, not booleans, so any check on them is a text comparison.
         */
        private String ispriceok;
        private String isscheduleok;
        private String brandid;
        private String brandnm;
        private String seriesid;
        private String seriesnm;
        private String typeid;
        private String typenm;
        private String price;
        /**
         * Typed with the material entry of CarAddListInfo, so photos read here can be handled by
         * the same code that handles that list.
         */
        private List<CarAddListInfo.DataBean.UnreleasedBean.MateriallistBean> materiallist;

        public String getCarid() {
            return carid;
        }

        public String getInitmonth() {
            return initmonth;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getProfile() {
            return profile;
        }

        public String getColor() {
            return color;
        }

        public String getPlateno() {
            return plateno;
        }

        public String getParam1() {
            return param1;
        }

        public String getParam3() {
            return param3;
        }

        public String getParam4() {
            return param4;
        }

        public String getParam5() {
            return param5;
        }

        public String getParam6() {
            return param6;
        }

        public String getParam7() {
            return param7;
        }

        public String getIspriceok() {
            return ispriceok;
        }

        public String getIsscheduleok() {
            return isscheduleok;
        }

        public String getBrandid() {
            return brandid;
        }

        public String getBrandnm() {
            return brandnm;
        }

        public String getSeriesid() {
            return seriesid;
        }

        public String getSeriesnm() {
            return seriesnm;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTypenm() {
            return typenm;
        }

        public String getPrice() {
            return price;
        }

        public List<CarAddListInfo.DataBean.UnreleasedBean.MateriallistBean> getMateriallist() {
            return materiallist;
        }
    }
}
