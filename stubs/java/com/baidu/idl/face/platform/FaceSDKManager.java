// Stand-in for the set-up entry of the Baidu face SDK (com.baidu.idl.face.platform), a licensed
// SDK that no registry here serves. Written from this app's callers. The licence check stays: the
// SDK counts as set up only when the licence file the app names is present.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FaceSDKManager {
    private static final String TAG = "FaceSDKManager";
    private static FaceSDKManager instance;

    private boolean initialized;

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * Looks for licenseFileName among the app's assets, then in its files dir. Without a licence id
     * and a non-empty licence file the SDK stays unlicensed and FaceDetectActivity captures nothing.
     */
    public void initialize(Context context, String licenseID, String licenseFileName) {
        initialized = !TextUtils.isEmpty(licenseID) && !TextUtils.isEmpty(licenseFileName)
                && (inAssets(context, licenseFileName) || new File(context.getFilesDir(), licenseFileName).length() > 0);
        if (!initialized) {
            Log.e(TAG, "licence file " + licenseFileName + " not found; face capture is off");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private static boolean inAssets(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return in.read() != -1;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
