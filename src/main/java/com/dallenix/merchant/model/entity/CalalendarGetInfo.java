/*
 * Reply wrapper for a list of day entries. Each DataBean carries workday, status and updatetime as
 * plain strings, and its setters let a caller change an entry in place.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 车辆日程：每天的 workday、status 和 updatetime
 */
public class CalalendarGetInfo {

    /**
     * This field has no setter and stays null unless filled from outside the class's own methods,
     * so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String workday;
        private String status;
        private String updatetime;

        public String getWorkday() {
            return workday;
        }

        public void setWorkday(String workday) {
            this.workday = workday;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
