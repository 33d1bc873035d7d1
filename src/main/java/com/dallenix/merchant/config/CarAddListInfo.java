/*
 * Plain data holder for a car list response: a top-level error and stat pair, plus a data object
 * that splits cars into unreleased and released lists. The two car types declare the same fields,
 * and released cars reuse the unreleased car's material type, so a material record has one shape
 * in both lists. Nothing here validates or copies. Each getter returns the stored reference, and
 * unset fields stay null, or 0 for the int status.
 */
package com.dallenix.merchant.config;

import java.util.List;

public class CarAddListInfo {

    /**
     * Null when no data section was set, so callers must check it before reading either car list.
     */
    private DataBean data;
    private String error;
    /**
     * Held as a string next to error; neither value is interpreted by this class.
     */
    private String stat;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, without copying.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    /**
     * Groups the two car lists; either list may be null on its own when it was not set.
     */
    public static class DataBean {
        /**
         * Cars not yet released; the list returned by the getter is this same list object, so
         * edits made through it change the bean.
         */
        private List<UnreleasedBean> unreleased;
        /**
         * Cars already released, held in a separate typed list so the two groups cannot be mixed
         * without converting entries.
         */
        private List<ReleasedBean> released;

        public List<UnreleasedBean> getUnreleased() {
            return unreleased;
        }

        public void setUnreleased(List<UnreleasedBean> unreleased) {
            this.unreleased = unreleased;
        }

        public List<ReleasedBean> getReleased() {
            return released;
        }

        public void setReleased(List<ReleasedBean> released) {
            this.released = released;
        }

        /**
         * One car that has not been released. Its fields match ReleasedBean one for one, so moving
         * a car between the lists means copying the fields across.
         */
        public static class UnreleasedBean {

            private String carid;
            private String topcompanyid;
            private String storeid;
            private String storename;
            private String plateno;
            private String brandnm;
            private String seriesnm;
            private String typenm;
            private String modelid;
            /**
             * The only numeric field; it defaults to 0 when absent, which cannot be told apart
             * from an explicit 0.
             */
            private int status;
            private String statusnm;
            /**
             * Material entries for this car; null when none were set, as opposed to an empty list.
             */
            private List<MateriallistBean> materiallist;
            /**
             * rowno and updatetime are strings, so sorting on them is lexical unless they are
             * parsed first; for example "10" sorts before "9".
             */
            private String rowno;
            private String updatetime;

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getRowno() {
                return rowno;
            }

            public void setRowno(String rowno) {
                this.rowno = rowno;
            }

            public String getCarid() {
                return carid;
            }

            public void setCarid(String carid) {
                this.carid = carid;
            }

            public String getTopcompanyid() {
                return topcompanyid;
            }

            public void setTopcompanyid(String topcompanyid) {
                this.topcompanyid = topcompanyid;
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

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }

            public String getBrandnm() {
                return brandnm;
            }

            public void setBrandnm(String brandnm) {
                this.brandnm = brandnm;
            }

            public String getSeriesnm() {
                return seriesnm;
            }

            public void setSeriesnm(String seriesnm) {
                this.seriesnm = seriesnm;
            }

            public String getTypenm() {
                return typenm;
            }

            public void setTypenm(String typenm) {
                this.typenm = typenm;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusnm() {
                return statusnm;
            }

            public void setStatusnm(String statusnm) {
                this.statusnm = statusnm;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * bean.
             */
            public List<MateriallistBean> getMateriallist() {
                return materiallist;
            }

            public void setMateriallist(List<MateriallistBean> materiallist) {
                this.materiallist = materiallist;
            }

            /**
             * One material file for a car, holding carid, seqid, filename and linkurl as strings.
             * The same class is used for the material lists of both released and unreleased cars.
             */
            public static class MateriallistBean {

                /**
                 * Repeats the owning car's id, so an entry can be matched to its car even when
                 * taken out of the list.
                 */
                private String carid;
                private String seqid;
                private String filename;
                private String linkurl;

                public String getCarid() {
                    return carid;
                }

                public void setCarid(String carid) {
                    this.carid = carid;
                }

                public String getSeqid() {
                    return seqid;
                }

                public void setSeqid(String seqid) {
                    this.seqid = seqid;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public String getLinkurl() {
                    return linkurl;
                }

                public void setLinkurl(String linkurl) {
                    this.linkurl = linkurl;
                }
            }
        }

        /**
         * A released car with the same fields as UnreleasedBean. As a separate class it cannot be
         * passed where an UnreleasedBean is expected, even though the shape matches.
         */
        public static class ReleasedBean {

            private String carid;
            private String topcompanyid;
            private String storeid;
            private String storename;
            private String plateno;
            private String brandnm;
            private String seriesnm;
            private String typenm;
            private String modelid;
            /**
             * Defaults to 0 when not set, the same as in UnreleasedBean.
             */
            private int status;
            private String statusnm;
            /**
             * Typed with the nested UnreleasedBean.MateriallistBean, so material entries from
             * either list share one class and can go through the same code.
             */
            private List<UnreleasedBean.MateriallistBean> materiallist;
            private String rowno;
            private String updatetime;

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getRowno() {
                return rowno;
            }

            public void setRowno(String rowno) {
                this.rowno = rowno;
            }

            public String getCarid() {
                return carid;
            }

            public void setCarid(String carid) {
                this.carid = carid;
            }

            public String getTopcompanyid() {
                return topcompanyid;
            }

            public void setTopcompanyid(String topcompanyid) {
                this.topcompanyid = topcompanyid;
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

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }

            public String getBrandnm() {
                return brandnm;
            }

            public void setBrandnm(String brandnm) {
                this.brandnm = brandnm;
            }

            public String getSeriesnm() {
                return seriesnm;
            }

            public void setSeriesnm(String seriesnm) {
                this.seriesnm = seriesnm;
            }

            public String getTypenm() {
                return typenm;
            }

            public void setTypenm(String typenm) {
                this.typenm = typenm;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusnm() {
                return statusnm;
            }

            public void setStatusnm(String statusnm) {
                this.statusnm = statusnm;
            }

            /**
             * Returns the stored reference, which may be null when no materials were set.
             */
            public List<UnreleasedBean.MateriallistBean> getMateriallist() {
                return materiallist;
            }

            public void setMateriallist(List<UnreleasedBean.MateriallistBean> materiallist) {
                this.materiallist = materiallist;
            }
        }
    }
}
