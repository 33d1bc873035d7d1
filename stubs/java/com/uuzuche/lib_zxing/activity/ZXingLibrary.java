// Stand-in for the set-up entry of the third-party ZXing wrapper library (com.uuzuche.lib_zxing),
// which no registry here serves. The app calls only initDisplayOpinion and scans nothing.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    /** Screen metrics read at start-up, for a scanner screen to size its frame. */
    public static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
