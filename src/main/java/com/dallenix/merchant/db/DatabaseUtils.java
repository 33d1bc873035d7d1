/*
 * Keeps one shared OpeHelper for the app. initHelper must run before getHelper, which otherwise
 * returns null.
 */
package com.dallenix.merchant.db;

import android.content.Context;

public class DatabaseUtils {

    private static OpeHelper opeHelper;

    private DatabaseUtils() {
    }

    public static void initHelper(Context context, String dbName) {
        // Only the first call builds the helper, so later calls with another dbName are ignored.
        if (opeHelper == null) {
            opeHelper = new OpeHelper(context, dbName);
        }
    }

    public static OpeHelper getHelper() {
        if (opeHelper == null) {
            new RuntimeException("MyOpenHelper is null,No init it");
        }
        return opeHelper;
    }
}
