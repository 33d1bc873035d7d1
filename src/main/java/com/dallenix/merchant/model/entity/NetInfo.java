/*
 * Mutable event holding one int tag. The no-argument constructor leaves tag at 0, which is not one
 * of the three listed values.
 */
package com.dallenix.merchant.model.entity;

/**
 * 网络状态事件：tag 1 无网络，2 移动网络，3 WiFi
 */
public class NetInfo {

    private int tag;

    public NetInfo() {
    }

    public NetInfo(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
