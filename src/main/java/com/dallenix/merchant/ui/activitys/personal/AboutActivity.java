/*
 * Shows a static about screen whose only action is a back icon that closes it. getLayoutId adds
 * the activity to the shared ActivityManager and onDestroy removes it, so the manager lists this
 * screen only while it exists. ButterKnife binding in onCreate fills the back-icon field that
 * initView and onClick use.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;

/**
 * Description: 关于页面
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;

    @Override
    protected void initView() {
        imageTestBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_about;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
