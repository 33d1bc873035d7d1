/*
 * Reports whether a package is installed by gathering every installed package name from
 * PackageManager and testing the list for the given name.
 */
package com.dallenix.merchant.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    public static boolean isAvilible(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic PackageInfo only; just packageName is read from each entry.
        List<PackageInfo> packinfos = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (packinfos != null) {
            for (int i = 0; i < packinfos.size(); i++) {
                String _name = packinfos.get(i).packageName;
                pName.add(_name);
            }
        }
        // If the list is null, pName stays empty and the result is false.
        return pName.contains(pkgName);
    }
}
