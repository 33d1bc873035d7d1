/*
 * Models the server reply that refreshes the app's base tables: a stat and error pair around one
 * DataBean. That bean bundles a config block of strings, a single hot-car group, and three lists
 * with deeper nesting: brand groups down to car types, fee items, and cities down to districts and
 * stores. Every class is a plain field holder with getters and setters and no annotations. Any
 * name-based JSON mapping therefore needs each field name to match its key exactly.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 更新基础表
 */
public class BaseDateInfo {

    /**
     * Status string of the reply. This class does not interpret it, so checking stat before
     * reading data is left to callers.
     */
    private String stat;
    /**
     * A single DataBean, which is null when the reply carries no data key.
     */
    private DataBean data;
    /**
     * Error text carried alongside stat; it is null when the key is omitted.
     */
    private String error;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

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
     * Payload container. Each list here is null when its key is missing, so callers null-check
     * before iterating.
     */
    public static class DataBean {

        /**
         * Config block, null when the key is absent, so reading a URL through getConfig() needs a
         * null check first.
         */
        private ConfigBean config;
        /**
         * A single object, not a list, unlike carbrands, drivingfees and stores. JSON carrying an
         * array under this key does not fit this type.
         */
        private HotcarsBean hotcars;
        /**
         * Top of a four-level tree: group, brand, series, type (see CarbrandsBean for the levels).
         */
        private List<CarbrandsBean> carbrands;
        private List<DrivingfeesBean> drivingfees;
        /**
         * Top of a three-level tree: city, district, store.
         */
        private List<StoresBean> stores;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public HotcarsBean getHotcars() {
            return hotcars;
        }

        public void setHotcars(HotcarsBean hotcars) {
            this.hotcars = hotcars;
        }

        public List<CarbrandsBean> getCarbrands() {
            return carbrands;
        }

        public void setCarbrands(List<CarbrandsBean> carbrands) {
            this.carbrands = carbrands;
        }

        public List<DrivingfeesBean> getDrivingfees() {
            return drivingfees;
        }

        public void setDrivingfees(List<DrivingfeesBean> drivingfees) {
            this.drivingfees = drivingfees;
        }

        public List<StoresBean> getStores() {
            return stores;
        }

        public void setStores(List<StoresBean> stores) {
            this.stores = stores;
        }

        /**
         * All eight fields are plain strings, stored and returned unchanged with no parsing or
         * checks.
         */
        public static class ConfigBean {
            private String guide_member_url;
            private String guide_shop_url;
            private String service_url;
            private String register_url;
            private String credit_url;
            private String guide_staff_url;
            private String topcompanyid;
            private String topcompanynm;


            public String getGuide_member_url() {
                return guide_member_url;
            }

            public void setGuide_member_url(String guide_member_url) {
                this.guide_member_url = guide_member_url;
            }

            public String getGuide_shop_url() {
                return guide_shop_url;
            }

            public void setGuide_shop_url(String guide_shop_url) {
                this.guide_shop_url = guide_shop_url;
            }

            public String getService_url() {
                return service_url;
            }

            public void setService_url(String service_url) {
                this.service_url = service_url;
            }

            public String getRegister_url() {
                return register_url;
            }

            public void setRegister_url(String register_url) {
                this.register_url = register_url;
            }

            public String getCredit_url() {
                return credit_url;
            }

            public void setCredit_url(String credit_url) {
                this.credit_url = credit_url;
            }

            public String getGuide_staff_url() {
                return guide_staff_url;
            }

            public void setGuide_staff_url(String guide_staff_url) {
                this.guide_staff_url = guide_staff_url;
            }

            public String getTopcompanyid() {
                return topcompanyid;
            }

            public void setTopcompanyid(String topcompanyid) {
                this.topcompanyid = topcompanyid;
            }

            public String getTopcompanynm() {
                return topcompanynm;
            }

            public void setTopcompanynm(String topcompanynm) {
                this.topcompanynm = topcompanynm;
            }
        }

        /**
         * Holds one group key and label plus its series list. A reply holds at most one such
         * group, because DataBean stores a single HotcarsBean.
         */
        public static class HotcarsBean {

            /**
             * An int here but a String in CarbrandsBean.sortby, so values cannot be copied between
             * the two without conversion. A missing key leaves 0.
             */
            private int sortby;
            private String sortnm;
            /**
             * Series in this hot group, each a flat id and name pair.
             */
            private List<SortlistBean> sortlist;

            public int getSortby() {
                return sortby;
            }

            public void setSortby(int sortby) {
                this.sortby = sortby;
            }

            public String getSortnm() {
                return sortnm;
            }

            public void setSortnm(String sortnm) {
                this.sortnm = sortnm;
            }

            public List<SortlistBean> getSortlist() {
                return sortlist;
            }

            public void setSortlist(List<SortlistBean> sortlist) {
                this.sortlist = sortlist;
            }

            /**
             * Leaf of the hot-car group: a series id and name with no further nesting, unlike
             * SublistBeanX, which carries its own type list.
             */
            public static class SortlistBean {

                private String seriesid;
                private String seriesnm;

                public String getSeriesid() {
                    return seriesid;
                }

                public void setSeriesid(String seriesid) {
                    this.seriesid = seriesid;
                }

                public String getSeriesnm() {
                    return seriesnm;
                }

                public void setSeriesnm(String seriesnm) {
                    this.seriesnm = seriesnm;
                }
            }
        }

        /**
         * One brand group in the brand tree. Its sortlist holds SortlistBeanX brands, not the
         * SortlistBean series used by HotcarsBean.
         */
        public static class CarbrandsBean {

            /**
             * Kept as a String, so any ordering done on it as text puts "10" before "9".
             */
            private String sortby;
            private String sortnm;
            /**
             * Brands in this group. An empty list is a group with nothing to show, while null
             * means the key was absent.
             */
            private List<SortlistBeanX> sortlist;

            public String getSortby() {
                return sortby;
            }

            public void setSortby(String sortby) {
                this.sortby = sortby;
            }

            public String getSortnm() {
                return sortnm;
            }

            public void setSortnm(String sortnm) {
                this.sortnm = sortnm;
            }

            public List<SortlistBeanX> getSortlist() {
                return sortlist;
            }

            public void setSortlist(List<SortlistBeanX> sortlist) {
                this.sortlist = sortlist;
            }

            /**
             * Brand level: id, name and logo strings, with sublist holding that brand's series.
             */
            public static class SortlistBeanX {

                private String brandid;
                private String brandnm;
                private String logo;
                /**
                 * Series of this brand, typed SublistBeanX and holding further SublistBean
                 * children. The sublist fields at adjacent levels therefore carry different
                 * element types.
                 */
                private List<SublistBeanX> sublist;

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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public List<SublistBeanX> getSublist() {
                    return sublist;
                }

                public void setSublist(List<SublistBeanX> sublist) {
                    this.sublist = sublist;
                }

                /**
                 * Series level; its own sublist holds car types. Reaching one type takes
                 * data.getCarbrands().get(i).getSortlist().get(j).getSublist().get(k).getSublist().get(m).
                 */
                public static class SublistBeanX {

                    private String seriesid;
                    private String seriesnm;
                    /**
                     * Types of this series. It has the same field name as the brand's sublist but
                     * a different element type, so mixing the two up fails at compile time rather
                     * than at run time.
                     */
                    private List<SublistBean> sublist;

                    public String getSeriesid() {
                        return seriesid;
                    }

                    public void setSeriesid(String seriesid) {
                        this.seriesid = seriesid;
                    }

                    public String getSeriesnm() {
                        return seriesnm;
                    }

                    public void setSeriesnm(String seriesnm) {
                        this.seriesnm = seriesnm;
                    }

                    public List<SublistBean> getSublist() {
                        return sublist;
                    }

                    public void setSublist(List<SublistBean> sublist) {
                        this.sublist = sublist;
                    }

                    /**
                     * Deepest level: a type id and name pair with no children.
                     */
                    public static class SublistBean {

                        private String typeid;
                        private String typenm;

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
                    }
                }
            }
        }

        /**
         * One fee item: code and name strings plus an int type whose values are not defined in
         * this class. A missing type reads as 0.
         */
        public static class DrivingfeesBean {

            private String feetcode;
            private String feetnama;
            private int feetype;

            public int getFeetype() {
                return feetype;
            }

            public void setFeetype(int feetype) {
                this.feetype = feetype;
            }

            public String getFeetcode() {
                return feetcode;
            }

            public void setFeetcode(String feetcode) {
                this.feetcode = feetcode;
            }

            public String getFeetnama() {
                return feetnama;
            }

            public void setFeetnama(String feetnama) {
                this.feetnama = feetnama;
            }
        }

        /**
         * City level of the store tree, holding the city's districts.
         */
        public static class StoresBean {

            private String cityid;
            private String citynm;
            /**
             * Districts of the city. Finding one store by storeid means walking cities, districts
             * and stores in turn.
             */
            private List<DistrictlistBean> districtlist;

            public String getCityid() {
                return cityid;
            }

            public void setCityid(String cityid) {
                this.cityid = cityid;
            }

            public String getCitynm() {
                return citynm;
            }

            public void setCitynm(String citynm) {
                this.citynm = citynm;
            }

            public List<DistrictlistBean> getDistrictlist() {
                return districtlist;
            }

            public void setDistrictlist(List<DistrictlistBean> districtlist) {
                this.districtlist = districtlist;
            }

            /**
             * District level, holding the stores in that district.
             */
            public static class DistrictlistBean {

                private String districtid;
                private String districtnm;
                private List<StorelistBean> storelist;

                public String getDistrictid() {
                    return districtid;
                }

                public void setDistrictid(String districtid) {
                    this.districtid = districtid;
                }

                public String getDistrictnm() {
                    return districtnm;
                }

                public void setDistrictnm(String districtnm) {
                    this.districtnm = districtnm;
                }

                public List<StorelistBean> getStorelist() {
                    return storelist;
                }

                public void setStorelist(List<StorelistBean> storelist) {
                    this.storelist = storelist;
                }

                /**
                 * Store leaf: id, company id, name, address, logo, service hours and coordinates,
                 * all kept as strings.
                 */
                public static class StorelistBean {

                    /**
                     * Store id string; nothing in this class checks that it is unique across
                     * districts or cities.
                     */
                    private String storeid;
                    private String topcompanyid;
                    private String storename;
                    private String address;
                    private String logo;
                    /**
                     * Service hours stay as raw strings, so any time comparison needs the caller
                     * to parse them first.
                     */
                    private String servicetimefrom;
                    private String servicetimeto;
                    /**
                     * Coordinates are strings, so map or distance code must parse them, for
                     * example with Double.parseDouble, which throws on null or non-numeric text.
                     */
                    private String longitude;
                    private String latitude;

                    public String getStoreid() {
                        return storeid;
                    }

                    public void setStoreid(String storeid) {
                        this.storeid = storeid;
                    }

                    public String getTopcompanyid() {
                        return topcompanyid;
                    }

                    public void setTopcompanyid(String topcompanyid) {
                        this.topcompanyid = topcompanyid;
                    }

                    public String getStorename() {
                        return storename;
                    }

                    public void setStorename(String storename) {
                        this.storename = storename;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }

                    public String getServicetimefrom() {
                        return servicetimefrom;
                    }

                    public void setServicetimefrom(String servicetimefrom) {
                        this.servicetimefrom = servicetimefrom;
                    }

                    public String getServicetimeto() {
                        return servicetimeto;
                    }

                    public void setServicetimeto(String servicetimeto) {
                        this.servicetimeto = servicetimeto;
                    }

                    public String getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(String longitude) {
                        this.longitude = longitude;
                    }

                    public String getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(String latitude) {
                        this.latitude = latitude;
                    }
                }
            }
        }
    }
}
