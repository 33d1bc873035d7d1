/*
 * Groups a childName and an isGroup flag, both fixed by the one constructor, with two lists of
 * records held in the finish and dispose fields. The records come in two classes, Dispose (static
 * nested) and Finish (inner), which declare the same fourteen fields, brandnm through totalstatus,
 * each with a plain getter and setter. No method checks, copies or converts anything: lists stay
 * null until their setter runs, and getters hand back the stored reference. The two record classes
 * share no supertype, so code that walks both lists must handle each class on its own.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class OrderBean {
    /**
     * Backs isGroup() and setGroup(); under JavaBeans naming that pair forms a boolean property
     * called group, not isGroup, so tools that go by accessors see that name.
     */
    private boolean isGroup;
    private String childName;

    /**
     * The only constructor, so every OrderBean starts with both values supplied and there is no
     * no-argument form; the finish and dispose lists are not touched here and start as null.
     */
    public OrderBean(String childName, boolean isGroup) {
        this.childName = childName;
        this.isGroup = isGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    /**
     * Both lists are null on a new instance, so readers need a null check before iterating;
     * whatever list is passed to a setter, empty or not, is kept as it is.
     */
    private List<Finish> finish;
    private List<Dispose> dispose;

    /**
     * Stores the caller's list itself, so later changes made through that reference show up in
     * getFinish() too.
     */
    public void setFinish(List<Finish> finish) {
        this.finish = finish;
    }

    public List<Finish> getFinish() {
        return finish;
    }

    /**
     * Static nested, so a Dispose can be built with new OrderBean.Dispose() without any OrderBean
     * instance; its fields mirror those of Finish one for one.
     */
    public static class Dispose {

        private String brandnm;
        private String carimageurl;
        private String orderid;
        private String planpickuptime;
        private String planreturntime;
        /**
         * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
         */
        private int reservedays;
        private String returncarstatus;
        private String rowno;
        private String seriesnm;
        /**
         * Numeric status kept next to the statusnm and totalstatus strings; nothing here keeps the
         * three consistent, since each is set independently.
         */
        private int status;
        private String statusnm;
        private String storeaddress;
        private String storename;
        private String totalstatus;

        public void setBrandnm(String brandnm) {
            this.brandnm = brandnm;
        }

        public String getBrandnm() {
            return brandnm;
        }

        public void setCarimageurl(String carimageurl) {
            this.carimageurl = carimageurl;
        }

        public String getCarimageurl() {
            return carimageurl;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setPlanpickuptime(String planpickuptime) {
            this.planpickuptime = planpickuptime;
        }

        public String getPlanpickuptime() {
            return planpickuptime;
        }

        public void setPlanreturntime(String planreturntime) {
            this.planreturntime = planreturntime;
        }

        public String getPlanreturntime() {
            return planreturntime;
        }

        public void setReservedays(int reservedays) {
            this.reservedays = reservedays;
        }

        public int getReservedays() {
            return reservedays;
        }

        public void setReturncarstatus(String returncarstatus) {
            this.returncarstatus = returncarstatus;
        }

        public String getReturncarstatus() {
            return returncarstatus;
        }

        public void setRowno(String rowno) {
            this.rowno = rowno;
        }

        public String getRowno() {
            return rowno;
        }

        public void setSeriesnm(String seriesnm) {
            this.seriesnm = seriesnm;
        }

        public String getSeriesnm() {
            return seriesnm;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatusnm(String statusnm) {
            this.statusnm = statusnm;
        }

        public String getStatusnm() {
            return statusnm;
        }

        public void setStoreaddress(String storeaddress) {
            this.storeaddress = storeaddress;
        }

        public String getStoreaddress() {
            return storeaddress;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStorename() {
            return storename;
        }

        public void setTotalstatus(String totalstatus) {
            this.totalstatus = totalstatus;
        }

        public String getTotalstatus() {
            return totalstatus;
        }
    }

    /**
     * Same reference handling as setFinish: the list is stored, not copied, and null is accepted.
     */
    public void setDispose(List<Dispose> dispose) {
        this.dispose = dispose;
    }

    public List<Dispose> getDispose() {
        return dispose;
    }

    //  已完成
    public  class Finish {

        /**
         * Finish is declared without static, so each instance is tied to an enclosing OrderBean
         * and, without an enclosing instance in scope, must be created as order.new Finish().
         */
        private String brandnm;
        private String carimageurl;
        private String orderid;
        private String planpickuptime;
        private String planreturntime;
        /**
         * As in Dispose, reservedays and status are ints defaulting to 0, while every other field
         * is a String defaulting to null.
         */
        private int reservedays;
        private String returncarstatus;
        private String rowno;
        private String seriesnm;
        private int status;
        private String statusnm;
        private String storeaddress;
        private String storename;
        private String totalstatus;

        public void setBrandnm(String brandnm) {
            this.brandnm = brandnm;
        }

        public String getBrandnm() {
            return brandnm;
        }

        public void setCarimageurl(String carimageurl) {
            this.carimageurl = carimageurl;
        }

        public String getCarimageurl() {
            return carimageurl;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setPlanpickuptime(String planpickuptime) {
            this.planpickuptime = planpickuptime;
        }

        public String getPlanpickuptime() {
            return planpickuptime;
        }

        public void setPlanreturntime(String planreturntime) {
            this.planreturntime = planreturntime;
        }

        public String getPlanreturntime() {
            return planreturntime;
        }

        public void setReservedays(int reservedays) {
            this.reservedays = reservedays;
        }

        public int getReservedays() {
            return reservedays;
        }

        public void setReturncarstatus(String returncarstatus) {
            this.returncarstatus = returncarstatus;
        }

        public String getReturncarstatus() {
            return returncarstatus;
        }

        public void setRowno(String rowno) {
            this.rowno = rowno;
        }

        public String getRowno() {
            return rowno;
        }

        public void setSeriesnm(String seriesnm) {
            this.seriesnm = seriesnm;
        }

        public String getSeriesnm() {
            return seriesnm;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatusnm(String statusnm) {
            this.statusnm = statusnm;
        }

        public String getStatusnm() {
            return statusnm;
        }

        public void setStoreaddress(String storeaddress) {
            this.storeaddress = storeaddress;
        }

        public String getStoreaddress() {
            return storeaddress;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStorename() {
            return storename;
        }

        /**
         * Last accessor pair; the class has no equals, hashCode or toString of its own, so
         * comparison and printing fall back to Object identity.
         */
        public void setTotalstatus(String totalstatus) {
            this.totalstatus = totalstatus;
        }

        public String getTotalstatus() {
            return totalstatus;
        }
    }
}
