/*
 * A two-step runtime permission flow. checkAndRequestMorePermissions runs the callback at once if
 * everything is granted, and otherwise requests only the missing permissions.
 * onRequestMorePermissionsResult checks the current grant state again instead of taking grant
 * results as input, then reports one of three outcomes. Both share getDeniedPermissions, which
 * also skips the storage permissions on Android 13 and later.
 */
package com.dallenix.merchant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        /** 所需权限都已授予 */
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        /** 所需权限都已授予 */
        void onHasPermission();

        /** 用户拒绝过这些权限 */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** 这些权限被拒绝且不会再弹出申请（或还从未申请过） */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * 权限都已授予时直接回调，否则申请还没授予的权限
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else {
            // The result comes later with this requestCode, through the Activity's
            // onRequestPermissionsResult; the callback is not called on this path.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * 检查权限当前的状态并回调
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> turnedDown = new ArrayList<>();
        List<String> dontAsk = new ArrayList<>();
        for (String permission : denied) {
            // The rationale check is true after a plain denial, and false both after "don't ask
            // again" and before any request, so the second list mixes those cases.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                turnedDown.add(permission);
            } else {
                dontAsk.add(permission);
            }
        }
        // Only one callback fires. If any permission can still be asked for, only those are
        // reported and the don't-ask list is dropped: for example, camera true and storage false
        // reports only camera.
        if (!turnedDown.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDown(turnedDown.toArray(new String[turnedDown.size()]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(dontAsk.toArray(new String[dontAsk.size()]));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // An empty array gives an empty list, so both entry points treat it as everything granted.
        for (String permission : permissions) {
            // Android 13起不再授予存储读写权限（应用自己的目录也不需要），不计入未授予
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
