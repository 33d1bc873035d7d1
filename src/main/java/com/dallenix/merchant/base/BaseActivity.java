/*
 * Base for the app's screens. onCreate sets up a window with no title bar and a transparent status
 * bar, styled by the detected ROM and SDK level. It then inflates the subclass layout from
 * getLayoutId, binds ButterKnife views and calls initView. A connectivity receiver is registered
 * in onCreate and unregistered in onDestroy, where the activity is also handed to the leak watcher
 * held by MerchantApp. Subclasses supply the layout id and view setup, and must implement onClick.
 */
package com.dallenix.merchant.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.squareup.leakcanary.RefWatcher;
import com.dallenix.merchant.R;
import com.dallenix.merchant.broadcast.NetworkConnectChangedReceiver;
import com.dallenix.merchant.utils.OSHelper;
import com.dallenix.merchant.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    private NetworkConnectChangedReceiver mNetWorkChangReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why status bar
        // and title setup come ahead of the layout inflation below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明状态栏
        StatusBarUtils.transparencyBar(this);
        // 设置状态栏的颜色，和你的app主题或者标题栏颜色设置一致就ok了
        if (OSHelper.isMIUI()) {
            // MIUI at API 22 (LOLLIPOP_MR1) or lower gets a solid gray_e6 bar instead of the light
            // mode call.
            if (Build.VERSION.SDK_INT<= Build.VERSION_CODES.LOLLIPOP_MR1) {
                StatusBarUtils.setStatusBarColor(BaseActivity.this, R.color.gray_e6);
            } else {
                StatusBarUtils.StatusBarLightMode(this, 1);
            }
        } else if (OSHelper.isFlyme()) {
            StatusBarUtils.StatusBarLightMode(this, 2);
        } else {
            // On other ROMs, light mode is used from API 23 (Marshmallow) on, and the gray bar
            // below that.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                StatusBarUtils.StatusBarLightMode(this, 3);
            } else {
                StatusBarUtils.setStatusBarColor(BaseActivity.this, R.color.gray_e6);
            }
        }

        setContentView(getLayoutId());
        // The first child of android.R.id.content is the root inflated from getLayoutId; setting
        // fitsSystemWindows on it pads the layout so content is not drawn under the transparent
        // status bar.
        View t = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        //让app布局沉浸式不遮挡状态栏
        if (t != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            t.setFitsSystemWindows(true);
        }

        mContext = this;
        // The receiver is kept in a field so onDestroy can unregister the same instance it
        // registered here.
        mNetWorkChangReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mNetWorkChangReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Binding comes after setContentView so the annotated views exist, and initView runs last
        // so subclasses can use the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    protected abstract int getLayoutId();

    protected abstract void initView();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetWorkChangReceiver);
        // getRefWatcher casts the application context, so this needs MerchantApp to be the running
        // Application.
        RefWatcher refWatcher = MerchantApp.getRefWatcher(this);
        refWatcher.watch(this);
    }
}
