/*
 * Changes how an Activity window's status bar looks: transparent with content drawn underneath, a
 * given color, or dark icons. Dark icons come from MIUI's reflected window flag, Flyme's reflected
 * layout flag, or the Android 6.0 system flag. StatusBarLightMode(activity) tries these three in
 * that order and returns the code of the first that reports success. The MIUI path also applies
 * the system flag, and the Flyme path falls back to it, so on Android 6.0+ both can succeed even
 * when their reflection fails.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏：透明、改颜色、深色字体（MIUI、Flyme各有自己的方式，Android 6.0起有系统标志）
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，布局延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // From 5.0 on, the translucent flag is cleared so the window paints its own bar; the
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE flags let content extend under the bar;
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 only the translucent flag is available, so the system draws its own
            // translucent bar; below 4.4 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏颜色，colorId为颜色资源id（Android 5.0起）
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorId is a resource id resolved through ContextCompat, not an ARGB value; below
            // 5.0 the call does nothing.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * 自动判断系统并设置深色字体，返回生效的方式：1 MIUI，2 Flyme，3 Android 6.0+，0 未设置
     */
    public static int StatusBarLightMode(Activity activity) {
        // OSHelper is consulted first, so the vendor-specific call is only attempted on the
        // matching ROM; each branch runs only if the earlier ones returned nothing.
        if (OSHelper.isMIUI() && StatusBarLightMode(activity, 1)) {
            return 1;
        }
        if (OSHelper.isFlyme() && StatusBarLightMode(activity, 2)) {
            return 2;
        }
        if (StatusBarLightMode(activity, 3)) {
            return 3;
        }
        return 0;
    }

    /**
     * 按type设置深色字体：1 MIUI，2 Flyme，3 Android 6.0+
     */
    public static boolean StatusBarLightMode(Activity activity, int type) {
        switch (type) {
            case 1:
                return setMIUILightMode(activity.getWindow());
            case 2:
                return setFlymeLightMode(activity.getWindow());
            case 3:
                return setAndroidLightMode(activity.getWindow());
            default:
                return false;
        }
    }

    /**
     * Returns false below 6.0 without touching the window. Otherwise it ORs the light-status-bar
     * bit into the existing visibility flags, so flags set earlier, such as the layout flags from
     * transparencyBar, are kept.
     */
    private static boolean setAndroidLightMode(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    private static boolean setMIUILightMode(Window window) {
        boolean result = false;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag's value is read from the static field at run time; it is not hard-coded
            // here.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // Passing the same value as both value and mask sets just that bit in the window's
            // extra flags.
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            result = true;
        } catch (Exception e) {
            // 不是MIUI或版本不支持
        }
        // MIUI 9起改用系统标志
        return setAndroidLightMode(window) || result;
    }

    /**
     * Adds the dark-icon bit to the window attributes' meizuFlags field by reflection, then writes
     * the attributes back with setAttributes so the change is applied. If any field is missing or
     * cannot be accessed, it returns the system-flag result instead, so it reports false only
     * below 6.0.
     */
    private static boolean setFlymeLightMode(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The flag is a static field, which is why getInt is called with null; meizuFlags is
            // an instance field, so it is read from lp.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | darkFlag.getInt(null));
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return setAndroidLightMode(window);
        }
    }
}
