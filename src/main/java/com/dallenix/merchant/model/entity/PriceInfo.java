/*
 * Reply wrapper holding two price strings, price and holidayprice, under data; nothing here
 * chooses between them.
 */
package com.dallenix.merchant.model.entity;

/**
 * 车辆试驾价格
 */
public class PriceInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String price;
        private String holidayprice;

        public String getPrice() {
            return price;
        }

        public String getHolidayprice() {
            return holidayprice;
        }
    }
}
