/*
 * Reply wrapper listing an order's progress nodes. Each node has int nodetype and status codes, a
 * timeline string and a linkurl.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 订单进度节点
 */
public class OrderTimeInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both codes are ints, so a node whose values were never assigned reads as 0 for each.
         */
        private int nodetype;
        private int status;
        private String timeline;
        private String linkurl;

        public int getNodetype() {
            return nodetype;
        }

        public int getStatus() {
            return status;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
