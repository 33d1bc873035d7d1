/*
 * Starts activities through a lazily created singleton, using fixed intent flags and optional
 * string or int extras. The onNext overloads add FLAG_ACTIVITY_NEW_TASK, which lets them start
 * from a non-Activity Context, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS. onNextClearTop instead
 * reuses an existing instance of the target. getScPlaceAu and getPerson first store the calling
 * Activity in a static field. They then launch the target for a result with the given request code
 * and play a bottom slide animation, so the answer arrives in that Activity's onActivityResult.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.config.Constant;

public class ActivityUtil {
    private static ActivityUtil activityUtil;

    private ActivityUtil() {
    }

    /***
     * 返回一个单例的ActivityUtils
     *
     * @return
     */
    public static synchronized ActivityUtil getInstance() {
        // getInstance is synchronized, so two threads making the first call at the same time
        // cannot create two instances.
        if (activityUtil == null) {
            activityUtil = new ActivityUtil();
        }
        return activityUtil;
    }

    /***
     * start没有映射的activity
     *
     * @param context
     * @param clazz
     */
    public void onNext(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // NEW_TASK is needed when context is an application or service context;
        // EXCLUDE_FROM_RECENTS keeps the started task out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }


    /***
     * start没有映射的activity
     *
     * @param context
     * @param clazz
     */
    public void onNextClearTop(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // Only CLEAR_TOP is set: if clazz is already in the task, the activities above it are
        // finished. Because NEW_TASK is absent, context should be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /***
     * start没有映射并传递String参数
     *
     * @param context
     * @param clazz
     */
    public void onNext(Context context, Class clazz, String name, String value, String name2, String value2) {
        Intent intent = new Intent(context, clazz);
        // Extras are stored under the given names; if name2 equals name, the second putExtra
        // overwrites the first value.
        intent.putExtra(name, value);
        intent.putExtra(name2, value2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /***
     * start没有映射并传递String和int参数
     *
     * @param context
     * @param clazz
     * @param name
     */
    public void onNext(Context context, Class clazz, String name, String value, String name2, int value2) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(name, value);
        // value2 is stored as an int, so the receiver must read it with getIntExtra rather than
        // getStringExtra.
        intent.putExtra(name2, value2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /***
     * start没有映射并传递int参数
     *
     * @param context
     * @param clazz
     * @param name
     */
    public void onNext(Context context, Class clazz, String name, int value) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(name, value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /***
     * start没有映射并传递String参数
     *
     * @param context
     * @param clazz
     * @param name
     */
    public void onNext(Context context, Class clazz, String name, String value) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(name, value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /**
     * Holds the Activity from the latest getScPlaceAu or getPerson call; each call overwrites it
     * before using it.
     */
    private static Activity activity;

    /***
     * 选择起点(100)/终点(101)位置
     *
     * @param requestCode
     * @param activity
     */
    public void getScPlaceAu(String city, int requestCode, Intent intent, Activity activity, TextView tv_up, String address, TextView tv_down) {
        ActivityUtil.activity = activity;
        // A requestCode that is neither the start nor the end constant adds no extras, but the
        // activity is still launched below with that code.
        if (requestCode == Constant.REQUESTCODE_START_PALCE) {
            intent.putExtra("requestCode", Constant.REQUESTCODE_START_PALCE);
            // For the start place a non-empty address wins. Otherwise tv_up's text is sent, but an
            // empty locInfo is sent when tv_up still shows the loc_start_info placeholder.
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra("locInfo", address);
            } else {
                if (ActivityUtil.activity.getString(R.string.loc_start_info).equals(tv_up.getText().toString())) {
                    intent.putExtra("locInfo", "");
                } else
                    intent.putExtra("locInfo", tv_up.getText().toString());
            }
            intent.putExtra("region", city);
        } else if (requestCode == Constant.REQUESTCODE_END_PALCE) {
            intent.putExtra("requestCode", Constant.REQUESTCODE_END_PALCE);
            // The end place ignores the address argument and reads only tv_down, again sending an
            // empty locInfo while the loc_end_info placeholder is showing.
            if (ActivityUtil.activity.getString(R.string.loc_end_info).equals(tv_down.getText().toString())) {
                intent.putExtra("locInfo", "");
            } else {
                intent.putExtra("locInfo", tv_down.getText().toString());
            }
            intent.putExtra("region", city);
        }
        // setFlags replaces any flags the caller already put on the intent, rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityUtil.activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition has to follow the start call to apply to this transition;
        // getPerson below uses the same ordering.
        ActivityUtil.activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_buttom_out);
    }

    /***
     * 带标题打开页面并等待返回结果
     *
     * @param requestCode
     * @param activity
     * @param clazz
     */
    public void getPerson(int requestCode, String title, Activity activity, Class clazz) {
        ActivityUtil.activity = activity;
        Intent intent = new Intent(ActivityUtil.activity, clazz);
        // The target reads its heading from the "title" extra; the result comes back with
        // requestCode to the stored Activity.
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityUtil.activity.startActivityForResult(intent, requestCode);
        ActivityUtil.activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_buttom_out);
    }

}
