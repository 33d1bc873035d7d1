/*
 * Keeps one process-wide list of weak references to activities. Pages add themselves and later
 * remove themselves. finishSingleActivityByClass and killAllActivity walk the list to finish
 * pages. Each pass over the list either drops references that were already collected or empties
 * the list entirely.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用内Activity栈：页面在getLayoutId中登记，onDestroy中移除。
 * 只持有弱引用，登记后未移除的页面也不会被留住。
 */
public class ActivityManager {
    private static ActivityManager activityManager;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * Creates the single instance lazily. The method is synchronized so that concurrent first
     * calls get the same object.
     */
    public static synchronized ActivityManager getInstance() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /***
     * 登记页面
     */
    public void addActivity(Activity activity) {
        // Removing first keeps an activity from being listed twice when it registers again.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    /***
     * 从栈中移除页面（不关闭它）
     */
    public void killActivity(Activity activity) {
        remove(activity);
    }

    /***
     * 关闭栈中该类的所有页面
     */
    public void finishSingleActivityByClass(Class<?> clazz) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (activity.getClass().equals(clazz)) {
                // The entry is dropped through the iterator before finishing. Only activities
                // whose exact class equals clazz match, so subclasses are left open.
                it.remove();
                activity.finish();
            }
        }
    }

    /***
     * 关闭所有页面
     */
    public void killAllActivity() {
        // Takes a snapshot and clears the list before any finish runs. Pages that are already
        // finishing are skipped.
        List<WeakReference<Activity>> all = new ArrayList<>(activities);
        activities.clear();
        for (WeakReference<Activity> ref : all) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Besides the given activity, this also prunes entries whose referent has been
            // collected.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}
