/*
 * Shows a short Toast with the application context from any thread. On the main thread it shows at
 * once; from any other thread it posts the same call to the main looper.
 */
package com.dallenix.merchant.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dallenix.merchant.base.MerchantApp;

public class ToastUtil {

    /**
     * 短时间显示msg，非主线程调用时转到主线程
     */
    public static void showToast(final String msg) {
        // Toast must be created on a thread with a Looper, and comparing against the main looper
        // decides whether a post is needed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MerchantApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MerchantApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
