// Stand-in for the set-up entry of the third-party ZXing wrapper library (com.uuzuche.lib_zxing),
// which no registry here serves. The app calls only initDisplayOpinion and scans nothing.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    /** The library's start-up set-up; with no scanner screen here, nothing needs setting up. */
    public static void initDisplayOpinion(Context context) {
    }
}
