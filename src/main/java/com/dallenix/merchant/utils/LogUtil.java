/*
 * Error-level logging that turns any message into text with String.valueOf, so null prints as
 * "null"; a null tag falls back to the default tag.
 */
package com.dallenix.merchant.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "merchant";

    public static void e(String tag, Object msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
