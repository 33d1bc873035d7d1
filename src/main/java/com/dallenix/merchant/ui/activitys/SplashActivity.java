/*
 * Shows the splash layout for 2000 ms, then opens MainActivity with the extra "tag" set to "tab1"
 * and finishes, so the splash screen does not stay on the back stack.
 */
package com.dallenix.merchant.ui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    private final int SPLASH_DISPLAY_LENGHT = 2000; // 延迟2秒
    private Handler handler;

    @Override
    protected void initView() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);
                intent.putExtra("tag", "tab1");
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);

        return R.layout.activity_splash;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
        // A null token removes every pending callback, so the delayed launch of MainActivity is
        // dropped if the splash is destroyed before the 2000 ms pass.
        handler.removeCallbacksAndMessages(null);
    }
}
