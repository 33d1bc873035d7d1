// Stand-in for the Base64 helper of the Baidu face SDK (com.baidu.idl.face.platform), a licensed
// SDK that no registry here serves. Written from this app's callers.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    /** @param flags android.util.Base64 flags, e.g. Base64.NO_WRAP */
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
