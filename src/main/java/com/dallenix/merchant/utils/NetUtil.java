/*
 * Sorts the current active network into one of the three NetworkStatus values.
 */
package com.dallenix.merchant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 当前连接的网络：无网络、移动数据或WiFi（其他已连接的类型按移动数据算）
     */
    public static NetworkStatus getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.NETWORK_WIFI;
        }
        return NetworkStatus.NETWORK_MOBILE;
    }
}
