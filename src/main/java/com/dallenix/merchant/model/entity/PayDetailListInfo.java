/*
 * Wraps one list of PaydetaillistBean rows, each holding five String fields, seqid, stage,
 * paytype, amount and refdocno, with a getter and setter apiece; the outer list is null until
 * setPaydetaillist is called.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class PayDetailListInfo {

    private List<PaydetaillistBean> paydetaillist;

    public List<PaydetaillistBean> getPaydetaillist() {
        return paydetaillist;
    }

    public void setPaydetaillist(List<PaydetaillistBean> paydetaillist) {
        this.paydetaillist = paydetaillist;
    }

    public static class PaydetaillistBean {

        /**
         * seqid is a String here, while SeqidListInfo keeps seqid values as Integer, so matching
         * the two needs a conversion.
         */
        private String seqid;
        private String stage;
        private String paytype;
        /**
         * Held as text, so any arithmetic on amount requires parsing, and a value that is not
         * numeric is kept as given.
         */
        private String amount;
        private String refdocno;

        public String getSeqid() {
            return seqid;
        }

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRefdocno() {
            return refdocno;
        }

        public void setRefdocno(String refdocno) {
            this.refdocno = refdocno;
        }
    }
}
