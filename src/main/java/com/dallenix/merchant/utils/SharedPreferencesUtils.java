/*
 * Thin wrappers that open a private SharedPreferences file by name on every call. Each one reads
 * or writes a single string or boolean, or clears the whole file. Writes use apply, so they update
 * memory at once and reach disk asynchronously, without reporting failure.
 */
package com.dallenix.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.config.Constant;

/**
 * SharedPreferences读写，fileName为文件名（如"userInfo"、"baseData"）
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String fileName, String key, String value) {
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return getSp(context, fileName).getString(key, defValue);
    }

    /**
     * 从用户信息文件（Constant.SP_NAME）读取，没有时为""
     */
    public static String getString(String key) {
        // Uses the application context, so callers need no Context; with "" as the default, a
        // stored empty string and a missing key look the same.
        return getString(MerchantApp.getAppContext(), Constant.SP_NAME, key, "");
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    /**
     * 清空整个文件
     */
    public static void clear(Context context, String fileName) {
        // Removes every key in the named file, and leaves other files alone.
        getSp(context, fileName).edit().clear().apply();
    }
}
