/*
 * Models the car-detail reply: stat and error around Data, whose carinfo list holds Carinfo
 * records. Each Carinfo combines store details, the brand, type, series and model chain, prices,
 * and three lists: media entries, per-day schedule entries and title and content parameters.
 * Schedulelist also carries int fields for year, month, day and position that nothing here derives
 * from its strings. Code that builds a calendar from it must set them.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 车型详情实体类
 */
public class CarDetailsBeen {
    private String stat;
    /**
     * Null when the reply has no data key, so getData().getCarinfo() needs a null check at both
     * steps.
     */
    private Data data;
    private String error;

    public void setStat(String stat) {
        this.stat = stat;
    }
    public String getStat() {
        return this.stat;
    }
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return this.data;
    }
    public void setError(String error) {
        this.error = error;
    }
    public String getError() {
        return this.error;
    }
    /**
     * Static holder of the carinfo list. Carinfo and Materiallist are declared inside it without
     * static, so their instances belong to a Data instance.
     */
    public static class Data {
        /**
         * A list, so a detail screen must choose an entry; get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<Carinfo> carinfo;
        public void setCarinfo(List<Carinfo> carinfo) {
            this.carinfo = carinfo;
        }
        public List<Carinfo> getCarinfo() {
            return this.carinfo;
        }

        /**
         * Declared without static, so it is an inner class of Data. Creating one in code needs an
         * enclosing instance, as in data.new Carinfo().
         */
        public class Carinfo {
            private String carid;
            private String topcompanyid;
            private String storeid;
            private String storename;
            private String servicetimefrom;
            private String servicetimeto;
            private String logo;
            private String address;
            private String longitude;
            private String latitude;
            private String brandid;
            private String brandnm;
            private String typeid;
            private String typenm;
            /**
             * Amounts use three types here: leaseamt is a double, price an int and refprice a
             * String. Arithmetic across them needs explicit conversion; for example, a leaseamt of
             * 199.5 cast to int for price becomes 199.
             */
            private double leaseamt;
            private String seriesid;
            private String seriesnm;
            private String modelid;
            private String modelnm;
            private String profile;
            /**
             * stars and holidayratio are strings, so any numeric use must parse them first.
             */
            private String stars;
            private String refprice;
            private String holidayratio;
            /**
             * A missing price key reads as 0, which cannot be told apart from a real zero.
             */
            private int price;
            /**
             * The three lists may each be null independently when their keys are absent.
             */
            private List<Materiallist> materiallist;
            /**
             * Entries keep the order they were received in, since nothing here sorts them.
             */
            private List<Schedulelist> schedulelist;
            private List<Paramlist> paramlist;
            public void setCarid(String carid) {
                this.carid = carid;
            }
            public String getCarid() {
                return this.carid;
            }
            public void setTopcompanyid(String topcompanyid) {
                this.topcompanyid = topcompanyid;
            }
            public String getTopcompanyid() {
                return this.topcompanyid;
            }
            public void setStoreid(String storeid) {
                this.storeid = storeid;
            }
            public String getStoreid() {
                return this.storeid;
            }
            public void setStorename(String storename) {
                this.storename = storename;
            }
            public String getStorename() {
                return this.storename;
            }
            public void setServicetimefrom(String servicetimefrom) {
                this.servicetimefrom = servicetimefrom;
            }
            public String getServicetimefrom() {
                return this.servicetimefrom;
            }
            public void setServicetimeto(String servicetimeto) {
                this.servicetimeto = servicetimeto;
            }
            public String getServicetimeto() {
                return this.servicetimeto;
            }
            public void setLogo(String logo) {
                this.logo = logo;
            }
            public String getLogo() {
                return this.logo;
            }
            public void setAddress(String address) {
                this.address = address;
            }
            public String getAddress() {
                return this.address;
            }
            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
            public String getLongitude() {
                return this.longitude;
            }
            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
            public String getLatitude() {
                return this.latitude;
            }
            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }
            public String getBrandid() {
                return this.brandid;
            }
            public void setBrandnm(String brandnm) {
                this.brandnm = brandnm;
            }
            public String getBrandnm() {
                return this.brandnm;
            }
            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }
            public String getTypeid() {
                return this.typeid;
            }
            public void setTypenm(String typenm) {
                this.typenm = typenm;
            }
            public String getTypenm() {
                return this.typenm;
            }
            public void setLeaseamt(double leaseamt) {
                this.leaseamt = leaseamt;
            }
            public double getLeaseamt() {
                return this.leaseamt;
            }
            public void setSeriesid(String seriesid) {
                this.seriesid = seriesid;
            }
            public String getSeriesid() {
                return this.seriesid;
            }
            public void setSeriesnm(String seriesnm) {
                this.seriesnm = seriesnm;
            }
            public String getSeriesnm() {
                return this.seriesnm;
            }
            public void setModelid(String modelid) {
                this.modelid = modelid;
            }
            public String getModelid() {
                return this.modelid;
            }
            public void setModelnm(String modelnm) {
                this.modelnm = modelnm;
            }
            public String getModelnm() {
                return this.modelnm;
            }
            public void setProfile(String profile) {
                this.profile = profile;
            }
            public String getProfile() {
                return this.profile;
            }
            public void setStars(String stars) {
                this.stars = stars;
            }
            public String getStars() {
                return this.stars;
            }
            public void setRefprice(String refprice) {
                this.refprice = refprice;
            }
            public String getRefprice() {
                return this.refprice;
            }
            public void setHolidayratio(String holidayratio) {
                this.holidayratio = holidayratio;
            }
            public String getHolidayratio() {
                return this.holidayratio;
            }
            public void setMateriallist(List<Materiallist> materiallist) {
                this.materiallist = materiallist;
            }
            public List<Materiallist> getMateriallist() {
                return this.materiallist;
            }
            public void setSchedulelist(List<Schedulelist> schedulelist) {
                this.schedulelist = schedulelist;
            }
            public List<Schedulelist> getSchedulelist() {
                return this.schedulelist;
            }
            public int getPrice() {
                return price;
            }
            public void setPrice(int price) {
                this.price = price;
            }
            /**
             * paramlist has this getter but no setter, so within this class it is written only by
             * reflective parsing and is null otherwise.
             */
            public List<Paramlist> getParamlist() {
                return this.paramlist;
            }
        }

        /**
         * One configuration entry of the car: a title and its content.
         */
        public static class Paramlist {
            /**
             * There are no setters and no constructor taking values, so title and content stay
             * null unless a reflective parser fills them.
             */
            private String title;
            private String content;
            public String getTitle() {
                return this.title;
            }
            public String getContent() {
                return this.content;
            }
        }

        /**
         * Also an inner class of Data, like Carinfo. seqid is a string, so ordering entries by it
         * as text puts "10" before "2".
         */
        public class Materiallist {
            private String carid;
            private String seqid;
            private String filename;
            private String linkurl;
            public void setCarid(String carid) {
                this.carid = carid;
            }
            public String getCarid() {
                return this.carid;
            }
            public void setSeqid(String seqid) {
                this.seqid = seqid;
            }
            public String getSeqid() {
                return this.seqid;
            }
            public void setFilename(String filename) {
                this.filename = filename;
            }
            public String getFilename() {
                return this.filename;
            }
            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }
            public String getLinkurl() {
                return this.linkurl;
            }

        }

        /**
         * Static, unlike Carinfo and Materiallist, so it can be built without a Data instance. Its
         * only constructor takes seven arguments; there is no no-argument form.
         */
        public static class Schedulelist {
            private String week;// 星期几
            private String workdaystr;// 2018-02-02
            /**
             * A double here, while Carinfo.price is an int.
             */
            private double price ;// 价格
            /**
             * Stored as an int, so the meaning of each value is set by the code that calls setPick
             * and getPick.
             */
            private int pick;// 选中状态
            private String status;// 状态显示 可订  订
            private String monthstr;// 月份 12 1 2 ...
            private String yearstr;// 年份 2017 2018 ...
            private int dayint; // 日期
            /**
             * Has a getter but no setter and is not set by the constructor, so within this class
             * it stays null unless a reflective parser fills it.
             */
            private String workday;
            private int yearint; // 年份
            private int monthint; // 月份
            /**
             * Like dayint, yearint, monthint and statusint, this is not set by the constructor and
             * stays 0 until its setter runs.
             */
            private int monthPositionint; // 月份位置
            /**
             * Sits beside the String status, with nothing here keeping the two in agreement;
             * setStatus does not change statusint.
             */
            private int statusint;

            /**
             * Copies the seven arguments only. For example, new Schedulelist("Fri", "2018-02-02",
             * 120.0, 0, status, "2", "2018") leaves dayint, monthint and yearint at 0. A caller
             * that needs 2, 2 and 2018 as ints must call setDayint(2), setMonthint(2) and
             * setYearint(2018) itself.
             */
            public Schedulelist(String week, String workdaystr, double price, int pick, String status, String monthstr, String yearstr) {
                this.week = week;
                this.workdaystr = workdaystr;
                this.price = price;
                this.pick = pick;
                this.status = status;
                this.monthstr = monthstr;
                this.yearstr=yearstr;
            }


            public String getWorkday() {
                return workday;
            }

            public void setStatus(String status) {
                this.status = status;
            }
            public String getStatus() {
                return this.status;
            }
            public void setPrice(double price) {
                this.price = price;
            }
            public double getPrice() {
                return this.price;
            }
            public void setPick(int pick) {
                this.pick = pick;
            }
            public int getPick() {
                return this.pick;
            }
            public String getWeek() {
                return week;
            }
            public void setWeek(String week) {this.week = week;}
            public String getWorkdaystr() {
                return workdaystr;
            }
            public void setWorkdaystr(String workdaystr) {this.workdaystr = workdaystr;}
            public String getMonthstr() {
                return monthstr;
            }
            public void setMonthstr(String monthstr) {
                this.monthstr = monthstr;
            }

            public String getYearstr() {
                return yearstr;
            }

            public void setYearstr(String yearstr) {
                this.yearstr = yearstr;
            }

            public int getDayint() {
                return dayint;
            }

            public void setDayint(int dayint) {
                this.dayint = dayint;
            }

            public int getMonthint() {
                return monthint;
            }

            public void setMonthint(int monthint) {
                this.monthint = monthint;
            }

            public int getYearint() {
                return yearint;
            }

            public void setYearint(int yearint) {
                this.yearint = yearint;
            }

            public int getMonthPositionint() {
                return monthPositionint;
            }

            public void setMonthPositionint(int monthPositionint) {
                this.monthPositionint = monthPositionint;
            }

            public int getStatusint() {
                return statusint;
            }

            public void setStatusint(int statusint) {
                this.statusint = statusint;
            }
        }
    }
}
