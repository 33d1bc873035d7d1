/*
 * Reply wrapper for one order's details. Data holds flat fields about the order, the car, the
 * customer, pickup and return, prices, two bonds and the customer's documents. It also holds four
 * lists: fee rows, car photos, comments and applied coupons. Each list has its own nested type,
 * and the photo type reuses the car list's material entry. Every value except status is a string,
 * and the class offers getters only.
 */
package com.dallenix.merchant.model.entity;

import com.dallenix.merchant.config.CarAddListInfo;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsBeen {

    /**
     * A single object, not a list: one reply describes one order.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One order. status is the order state code; amounts and times are kept as the reply's
     * strings, planpickuptime and planreturntime as "yyyy-MM-dd HH:mm:ss". The vip* fields, sex
     * and birthday describe the customer's ID card and driving licence.
     */
    public static class Data {

        /**
         * The only int in Data. If never assigned it stays 0, so a 0 here cannot be told apart
         * from an absent status.
         */
        private int status;
        /**
         * Nothing in this class ties statusnm to status; each field holds its own stored value.
         */
        private String orderno;
        private String statusnm;
        private String returncarstatus;
        private String commentflag;
        private String brandnm;
        private String seriesnm;
        private String typenm;
        private String photo;
        /**
         * membername and phone describe the customer; refereename and refereephone are a separate
         * pair with the same shape.
         */
        private String membername;
        private String phone;
        private String refereename;
        private String refereephone;
        private String pstorelogo;
        /**
         * The service hours are two strings, a from and a to, left unparsed.
         */
        private String pservicetimefrom;
        private String pservicetimeto;
        /**
         * The coordinates are strings, so callers convert them to numbers themselves before any
         * use.
         */
        private String pstorelongitude;
        private String pstorelatitude;
        private String returnstorename;
        private String rstorelogo;
        /**
         * In the format the class comment gives, comparing two of these values as text orders them
         * in time, because every part is fixed-width and the largest unit comes first.
         */
        private String planpickuptime;
        private String planreturntime;
        /**
         * A string count, which the caller parses before doing any arithmetic with it.
         */
        private String reservedays;
        /**
         * Pickup and return each have a type code with its own nm field beside it.
         */
        private String pickuptype;
        private String pickuptypenm;
        private String pickupcode;
        private String pickuplocation;
        private String returntype;
        private String returntypenm;
        private String sendtoaddress;
        private String sendtolng;
        private String sendtolat;
        private String returnfromaddress;
        private String returnfromlat;
        private String returnfromlng;
        /**
         * All money values are strings, for example "300.00", which becomes 300.0 only after
         * parsing. Any sum or difference of them has to parse each value first.
         */
        private String dayprice;
        private String totalbaseamount;
        private String totalamount;
        private String totalpayamount;
        private String totaldiscount;
        private String coupondiscount;
        private String servicefee;
        private String refservicefee;
        /**
         * bond1 and bond2 each have a status and a returnstatus, but only bond1 also has statusnm
         * and paymethodnm fields.
         */
        private String bond1;
        private String bond2;
        private String bond1status;
        private String bond2status;
        private String bond1statusnm;
        private String bond1paymethodnm;
        private String bond1returnstatus;
        private String bond2returnstatus;
        private String updatetime;
        private String sex;
        private String birthday;
        private String vipidno;
        private String vipidvalidto;
        private String vipidfront;
        private String vipidback;
        private String viplicensevalidto;
        private String viplicense1;
        private String viplicense2;
        private String viphomeaddress;
        private String vipestatetype;
        /**
         * All four lists stay null until assigned. Their getters return the stored list itself
         * rather than a copy, so a change made by one caller is seen by every other holder.
         */
        private List<Orderdetaillist> orderdetaillist;
        private List<Materiallist> materiallist;
        private List<Commentlist> commentlist;
        private List<OrdercouponlistBean> ordercouponlist;

        public int getStatus() {
            return status;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getStatusnm() {
            return statusnm;
        }

        public String getReturncarstatus() {
            return returncarstatus;
        }

        public String getCommentflag() {
            return commentflag;
        }

        public String getBrandnm() {
            return brandnm;
        }

        public String getSeriesnm() {
            return seriesnm;
        }

        public String getTypenm() {
            return typenm;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMembername() {
            return membername;
        }

        public String getPhone() {
            return phone;
        }

        public String getRefereename() {
            return refereename;
        }

        public String getRefereephone() {
            return refereephone;
        }

        public String getPstorelogo() {
            return pstorelogo;
        }

        public String getPservicetimefrom() {
            return pservicetimefrom;
        }

        public String getPservicetimeto() {
            return pservicetimeto;
        }

        public String getPstorelongitude() {
            return pstorelongitude;
        }

        public String getPstorelatitude() {
            return pstorelatitude;
        }

        public String getReturnstorename() {
            return returnstorename;
        }

        public String getRstorelogo() {
            return rstorelogo;
        }

        public String getPlanpickuptime() {
            return planpickuptime;
        }

        public String getPlanreturntime() {
            return planreturntime;
        }

        public String getReservedays() {
            return reservedays;
        }

        public String getPickuptype() {
            return pickuptype;
        }

        public String getPickuptypenm() {
            return pickuptypenm;
        }

        public String getPickupcode() {
            return pickupcode;
        }

        public String getPickuplocation() {
            return pickuplocation;
        }

        public String getReturntype() {
            return returntype;
        }

        public String getReturntypenm() {
            return returntypenm;
        }

        public String getSendtoaddress() {
            return sendtoaddress;
        }

        public String getSendtolng() {
            return sendtolng;
        }

        public String getSendtolat() {
            return sendtolat;
        }

        public String getReturnfromaddress() {
            return returnfromaddress;
        }

        public String getReturnfromlat() {
            return returnfromlat;
        }

        public String getReturnfromlng() {
            return returnfromlng;
        }

        public String getDayprice() {
            return dayprice;
        }

        public String getTotalbaseamount() {
            return totalbaseamount;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public String getTotalpayamount() {
            return totalpayamount;
        }

        public String getTotaldiscount() {
            return totaldiscount;
        }

        public String getCoupondiscount() {
            return coupondiscount;
        }

        public String getServicefee() {
            return servicefee;
        }

        public String getRefservicefee() {
            return refservicefee;
        }

        public String getBond1() {
            return bond1;
        }

        public String getBond2() {
            return bond2;
        }

        public String getBond1status() {
            return bond1status;
        }

        public String getBond2status() {
            return bond2status;
        }

        public String getBond1statusnm() {
            return bond1statusnm;
        }

        public String getBond1paymethodnm() {
            return bond1paymethodnm;
        }

        public String getBond1returnstatus() {
            return bond1returnstatus;
        }

        public String getBond2returnstatus() {
            return bond2returnstatus;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getVipidno() {
            return vipidno;
        }

        public String getVipidvalidto() {
            return vipidvalidto;
        }

        public String getVipidfront() {
            return vipidfront;
        }

        public String getVipidback() {
            return vipidback;
        }

        public String getViplicensevalidto() {
            return viplicensevalidto;
        }

        public String getViplicense1() {
            return viplicense1;
        }

        public String getViplicense2() {
            return viplicense2;
        }

        public String getViphomeaddress() {
            return viphomeaddress;
        }

        public String getVipestatetype() {
            return vipestatetype;
        }

        public List<Orderdetaillist> getOrderdetaillist() {
            return orderdetaillist;
        }

        public List<Materiallist> getMateriallist() {
            return materiallist;
        }

        public List<Commentlist> getCommentlist() {
            return commentlist;
        }

        public List<OrdercouponlistBean> getOrdercouponlist() {
            return ordercouponlist;
        }
    }

    /**
     * One fee row of the order. stage "2" marks rows entered at the return check.
     */
    public static class Orderdetaillist {

        /**
         * Fee row on the reply side. Unlike Orderdetaillist.OrderdetaillistBean, which the app
         * sends, it has itemsubtype, itemname and description, keeps stage as a string, and offers
         * getters only.
         */
        private String itemtype;
        private String itemsubtype;
        private String itemname;
        private String description;
        /**
         * amount and payamount are separate strings; nothing here computes one from the other.
         */
        private String amount;
        private String payamount;
        /**
         * Held as text such as "2", whereas the outgoing bean holds stage as an int.
         */
        private String stage;

        public String getItemtype() {
            return itemtype;
        }

        public String getItemsubtype() {
            return itemsubtype;
        }

        public String getItemname() {
            return itemname;
        }

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getStage() {
            return stage;
        }
    }

    /**
     * A photo of the ordered car, like the car's material list.
     */
    public static class Materiallist extends CarAddListInfo.DataBean.UnreleasedBean.MateriallistBean {
    }

    /**
     * One customer comment: three star ratings held as strings, the text in content, and buyflg.
     */
    public static class Commentlist {

        /**
         * Star ratings are strings, so a rating of "4" must be parsed before any average or
         * numeric comparison.
         */
        private String carstars;
        private String drivestars;
        private String servicestars;
        private String content;
        private String buyflg;

        public String getCarstars() {
            return carstars;
        }

        public String getDrivestars() {
            return drivestars;
        }

        public String getServicestars() {
            return servicestars;
        }

        public String getContent() {
            return content;
        }

        public String getBuyflg() {
            return buyflg;
        }
    }

    /**
     * One coupon applied to the order: its name and the discount it gave, both as strings.
     */
    public static class OrdercouponlistBean {

        private String couponname;
        /**
         * A text value such as "20.00", so adding up the coupons means parsing each entry.
         */
        private String discountamount;

        public String getCouponname() {
            return couponname;
        }

        public String getDiscountamount() {
            return discountamount;
        }
    }
}
