/*
 * Application class that, when the process starts, records the screen size and sets up the QR
 * library, location service, vibrator, leak watcher and crash reporting. It also exposes a static
 * handle to itself for code that has no Context. The static instance and the H and W fields are
 * filled only once onCreate has run, so they must not be read earlier. getProcessName decides
 * whether this process may upload crash reports.
 */
package com.dallenix.merchant.base;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.service.LocationService;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MerchantApp extends Application {
    /**
     * Assigned first in onCreate; getAppContext throws a NullPointerException if it is called
     * before that.
     */
    private static MerchantApp tonghuiApp;

    /**
     * Screen height and width in pixels, set by getScreen, which onCreate calls once.
     */
    public static int H, W;
    public LocationService locationService;
    public Vibrator mVibrator;

    /**
     * A static list shared across the process; it starts empty.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();


    public static boolean isLivenessRandom = false;

    @Override
    public void onCreate() {
        super.onCreate();
        tonghuiApp = this;
        getScreen(this);

        ZXingLibrary.initDisplayOpinion(this);//二维码

        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // setupLeakCanary returns a disabled watcher when running in LeakCanary's own analyzer
        // process.
        refWatcher = setupLeakCanary();


        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are allowed when the process name equals the package name, or when the name
        // could not be read (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //初始化 bugly
        CrashReport.initCrashReport(getApplicationContext(), Constant.APP_BUGLY_ID, false, strategy);
    }


    public static Context getAppContext() {
        return tonghuiApp.getApplicationContext();
    }

    public void getScreen(Context context) {
        final DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        H = dm.heightPixels;
        W = dm.widthPixels;
    }

    private RefWatcher refWatcher;

    /**
     * In the analyzer process the DISABLED watcher is returned instead of installing LeakCanary,
     * so watch calls made there do nothing.
     */
    private RefWatcher setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }

        return LeakCanary.install(this);
    }


    public static RefWatcher getRefWatcher(Context context) {
        // The cast throws ClassCastException unless the app runs with MerchantApp as its
        // Application.
        MerchantApp baseApplication =  (MerchantApp)context.getApplicationContext();
        return baseApplication.refWatcher;
    }



    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process command line; for pid 1234 the path read is
            // /proc/1234/cmdline.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/"
                    + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // The cmdline entries are NUL-separated and readLine stops only at a newline; trim
                // removes the trailing NUL characters because they fall below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


}
