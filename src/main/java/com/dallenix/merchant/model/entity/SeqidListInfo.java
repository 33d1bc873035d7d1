/*
 * Holds one list of Integer seqid values, null until setSeqidlist is called.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class SeqidListInfo {

    private List<Integer> seqidlist;

    public List<Integer> getSeqidlist() {
        return seqidlist;
    }

    public void setSeqidlist(List<Integer> seqidlist) {
        this.seqidlist = seqidlist;
    }
}
