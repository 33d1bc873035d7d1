/*
 * Wraps one list of ScheduleListBean entries, each a workday string, an int status and an
 * updatetime string; the list is null until setSchedulelist runs, and the getter returns that same
 * list.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class ScheduleList {

    private List<ScheduleListBean> schedulelist;

    public List<ScheduleListBean> getSchedulelist() {
        return schedulelist;
    }

    public void setSchedulelist(List<ScheduleListBean> schedulelist) {
        this.schedulelist = schedulelist;
    }

    public static class ScheduleListBean {

        /**
         * Stored as raw text; nothing parses it.
         */
        private String workday;
        /**
         * Reads 0 until setStatus is called, the same as an explicit 0.
         */
        private int status;
        private String updatetime;

        public void setWorkday(String workday) {
            this.workday = workday;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getWorkday() {
            return workday;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
