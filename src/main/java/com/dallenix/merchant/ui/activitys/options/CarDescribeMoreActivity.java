/*
 * Shows a car description detail page whose only behaviour is a close icon that finishes the
 * activity. getLayoutId switches the status bar to light mode and registers the activity with
 * ActivityManager. onCreate binds imageTestBack with ButterKnife after super.onCreate returns.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.StatusBarUtils;

/**
 * 描述:车辆描述详细页面
 */

public class CarDescribeMoreActivity extends BaseActivity {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.StatusBarLightMode(this);
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_describe_more;
    }

    @Override
    protected void initView() {
        // Replaces the layout's back image with the black close icon, decoded from resources.
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_test_back:
                finish();
        }
    }
}
