/*
 * Outer class with no members of its own. It only namespaces OrderdetaillistBean, a fee row the
 * app fills through setters.
 */
package com.dallenix.merchant.model.entity;

/**
 * 费用清单：OrderdetaillistBean 为一行费用，以 JSON 提交
 */
public class Orderdetaillist {

    /**
     * Built by the app and sent as JSON, so the field names are the keys the server reads.
     */
    public static class OrderdetaillistBean {

        /**
         * There are setters but no getters, so the fields are read only reflectively, for example
         * when the bean is written out as JSON.
         */
        private String seqid;
        /**
         * stage is the only int field; a row never given a stage holds 0.
         */
        private int stage;
        private String itemtype;
        private String itemcode;
        /**
         * refprice, ratio, quantity, amount, discount and payamount are all strings, so the caller
         * formats each number before setting it, for example "1.5".
         */
        private String refprice;
        private String ratio;
        private String quantity;
        private String amount;
        private String discount;
        private String payamount;

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public void setRefprice(String refprice) {
            this.refprice = refprice;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }
    }
}
