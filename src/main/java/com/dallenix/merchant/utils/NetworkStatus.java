/*
 * The three results that NetUtil.getNetWorkState can return.
 */
package com.dallenix.merchant.utils;

/**
 * 当前网络类型
 */
public enum NetworkStatus {
    NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI
}
