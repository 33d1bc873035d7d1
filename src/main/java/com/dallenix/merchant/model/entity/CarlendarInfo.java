/*
 * Pairs a month string with a list of CalalendarGetInfo.DataBean entries; both fields are set and
 * read through plain accessors, and either may be null.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

public class CarlendarInfo {

    private String month;
    private List<CalalendarGetInfo.DataBean> data;

    public void setMonth(String month) {
        this.month = month;
    }

    public void setData(List<CalalendarGetInfo.DataBean> data) {
        this.data = data;
    }

    public String getMonth() {
        return month;
    }

    public List<CalalendarGetInfo.DataBean> getData() {
        return data;
    }

}
