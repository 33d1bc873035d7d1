/*
 * Models a three-layer structure: OrderListBeen holds a DataBean plus stat and error strings,
 * DataBean holds a list of OrderlistBean, and each OrderlistBean is one flat record with a getter
 * and setter for every field. Reaching a record means chaining getData().getOrderlist().get(i),
 * and any link can be null because nothing is filled in until its setter runs. Both nested classes
 * are static, so each can be created without an outer instance. Values are stored exactly as set;
 * no method parses, validates or copies them.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class OrderListBeen {//订单列表

    /**
     * Null until setData runs, so getData().getOrderlist() throws NullPointerException on an
     * instance where only stat or error were set.
     */
    private DataBean data;
    /**
     * stat and error are plain strings with no enforced link to data; an instance can carry an
     * error and a populated data at the same time.
     */
    private String stat;
    private String error;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    /**
     * Returns the stored DataBean reference, not a copy.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Static nested, so new OrderListBeen.DataBean() needs no outer instance.
     */
    public static class DataBean {
        private List<OrderlistBean> orderlist;

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        /**
         * Keeps the given list reference itself; later additions to that list appear in
         * getOrderlist() without calling the setter again.
         */
        public void setOrderlist(List<OrderlistBean> orderlist) {
            this.orderlist = orderlist;
        }

        /**
         * One flat record in which every field is a String except reservedays and status, which
         * are int and default to 0, and seriesid, which is Object.
         */
        public static class OrderlistBean {

            private String brandid;
            private String brandnm;
            private String businesstype;
            private String businesstypenm;
            private String carid;
            private String carimageurl;
            private String color;
            private String commentflag;
            private String createtime;
            private String memberid;
            private String membername;
            private String orderdate;
            private String orderid;
            private String orderno;
            private String ordertime;
            private String phone;
            private String pickuptime;
            private String planpickuptime;
            private String planreturntime;
            private String plateno;
            private int reservedays;
            private String returncarstatus;
            private String returntime;//还车时间
            private String rowno;
            /**
             * Typed Object, unlike the String id fields beside it, so whatever value is stored
             * keeps its own runtime type and a caller must check that type before casting.
             */
            private Object seriesid;
            private String seriesnm;
            private int status;
            private String statusnm;
            private String storeaddress;
            private String storeid;
            private String storename;
            private String topcompanyid;
            /**
             * Amounts are Strings, so summing totalbaseamount and totalotheramount needs parsing
             * first; concatenating "100" and "50" gives "10050", not 150.
             */
            private String totalbaseamount;
            private String totalotheramount;
            private String totalstatus;
            private String typeid;
            private String typenm;

            /**
             * Accessors are listed in a different order from the field declarations, but each one
             * reads or writes only the field of the same name.
             */
            public String getRowno() {
                return rowno;
            }

            public void setRowno(String rowno) {
                this.rowno = rowno;
            }

            public String getOrderid() {
                return orderid;
            }

            /**
             * orderid and orderno are separate String fields, each set on its own; nothing ties
             * one to the other.
             */
            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getTopcompanyid() {
                return topcompanyid;
            }

            public void setTopcompanyid(String topcompanyid) {
                this.topcompanyid = topcompanyid;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getOrderdate() {
                return orderdate;
            }

            public void setOrderdate(String orderdate) {
                this.orderdate = orderdate;
            }

            public String getOrdertime() {
                return ordertime;
            }

            public void setOrdertime(String ordertime) {
                this.ordertime = ordertime;
            }

            public String getBusinesstype() {
                return businesstype;
            }

            public void setBusinesstype(String businesstype) {
                this.businesstype = businesstype;
            }

            public String getBusinesstypenm() {
                return businesstypenm;
            }

            public void setBusinesstypenm(String businesstypenm) {
                this.businesstypenm = businesstypenm;
            }

            public String getMemberid() {
                return memberid;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getStoreid() {
                return storeid;
            }

            public void setStoreid(String storeid) {
                this.storeid = storeid;
            }

            public String getStorename() {
                return storename;
            }

            public void setStorename(String storename) {
                this.storename = storename;
            }

            public String getStoreaddress() {
                return storeaddress;
            }

            public void setStoreaddress(String storeaddress) {
                this.storeaddress = storeaddress;
            }

            public String getBrandid() {
                return brandid;
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public String getBrandnm() {
                return brandnm;
            }

            public void setBrandnm(String brandnm) {
                this.brandnm = brandnm;
            }

            /**
             * Returns the stored Object untouched; no cast or conversion happens here.
             */
            public Object getSeriesid() {
                return seriesid;
            }

            public void setSeriesid(Object seriesid) {
                this.seriesid = seriesid;
            }

            public String getSeriesnm() {
                return seriesnm;
            }

            public void setSeriesnm(String seriesnm) {
                this.seriesnm = seriesnm;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTypenm() {
                return typenm;
            }

            public void setTypenm(String typenm) {
                this.typenm = typenm;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPlanpickuptime() {
                return planpickuptime;
            }

            public void setPlanpickuptime(String planpickuptime) {
                this.planpickuptime = planpickuptime;
            }

            public String getPlanreturntime() {
                return planreturntime;
            }

            public void setPlanreturntime(String planreturntime) {
                this.planreturntime = planreturntime;
            }

            public String getPickuptime() {
                return pickuptime;
            }

            public void setPickuptime(String pickuptime) {
                this.pickuptime = pickuptime;
            }

            /**
             * Read alongside pickuptime; the planned times live in planpickuptime and
             * planreturntime, and nothing here orders or compares any of them.
             */
            public String getReturntime() {
                return returntime;
            }

            public void setReturntime(String returntime) {
                this.returntime = returntime;
            }

            public String getReturncarstatus() {
                return returncarstatus;
            }

            public void setReturncarstatus(String returncarstatus) {
                this.returncarstatus = returncarstatus;
            }

            public String getCarid() {
                return carid;
            }

            public void setCarid(String carid) {
                this.carid = carid;
            }

            public String getCarimageurl() {
                return carimageurl;
            }

            public void setCarimageurl(String carimageurl) {
                this.carimageurl = carimageurl;
            }

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }

            /**
             * Returns 0 both when reservedays was never set and when it was set to 0.
             */
            public int getReservedays() {
                return reservedays;
            }

            public void setReservedays(int reservedays) {
                this.reservedays = reservedays;
            }

            public String getTotalbaseamount() {
                return totalbaseamount;
            }

            public void setTotalbaseamount(String totalbaseamount) {
                this.totalbaseamount = totalbaseamount;
            }

            public String getTotalotheramount() {
                return totalotheramount;
            }

            public void setTotalotheramount(String totalotheramount) {
                this.totalotheramount = totalotheramount;
            }

            /**
             * Like reservedays, status is an int, so an unset record reads 0; its text
             * counterparts statusnm and totalstatus default to null instead.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTotalstatus() {
                return totalstatus;
            }

            public void setTotalstatus(String totalstatus) {
                this.totalstatus = totalstatus;
            }

            public String getStatusnm() {
                return statusnm;
            }

            public void setStatusnm(String statusnm) {
                this.statusnm = statusnm;
            }

            /**
             * commentflag is a String, not a boolean, so any test of it is a string comparison
             * done by the caller.
             */
            public String getCommentflag() {
                return commentflag;
            }

            public void setCommentflag(String commentflag) {
                this.commentflag = commentflag;
            }

            /**
             * Last accessor pair; OrderlistBean defines no equals, hashCode or toString, so two
             * records with the same field values are still unequal under equals.
             */
            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }

}
