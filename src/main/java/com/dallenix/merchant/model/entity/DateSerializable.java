/*
 * Holds one string field, date, with a getter and setter; being Serializable, it can be written
 * out whole.
 */
package com.dallenix.merchant.model.entity;

import java.io.Serializable;

/**
 * 基础数据缓存：date 为基础表接口的整条回复 JSON，存入数据库
 */
public class DateSerializable implements Serializable {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
