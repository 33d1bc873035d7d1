/*
 * Shows the amounts and states of two deposits passed as intent extras. initView reads six extras
 * and fillData writes each amount with a yuan sign and turns its status pair into a label. The
 * close icon ends the screen.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.StatusBarUtils;

import java.text.NumberFormat;

/**
 * 保证金状态
 */
public class BailStateActivity extends BaseActivity {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.tv_bzj)
    TextView tvBzj;
    @BindView(R.id.tv_bzj_state)
    TextView tvBzjState;
    @BindView(R.id.tv_wzbzj)
    TextView tvWzBzj;
    @BindView(R.id.tv_wzbzj_state)
    TextView tvWzBzjState;

    /**
     * bond1 and its status pair fill tvBzj and tvBzjState; bond2 and its pair fill tvWzBzj and
     * tvWzBzjState.
     */
    private String bond1;
    private String  bond2;


    private String bond1status;
    private String bond2status;

    private String bond1returnstatus;
    private String bond2returnstatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Besides giving the layout, sets a light status bar and registers with ActivityManager.
        StatusBarUtils.StatusBarLightMode(this);
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_bail_state;
    }

    @Override
    protected void initView() {
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setOnClickListener(this);

        NumberFormat.getNumberInstance();
        bond1 = getIntent().getStringExtra("bond1");
        bond2 = getIntent().getStringExtra("bond2");
        bond1status = getIntent().getStringExtra("bond1status");
        bond2status = getIntent().getStringExtra("bond2status");
        bond1returnstatus = getIntent().getStringExtra("bond1returnstatus");
        bond2returnstatus = getIntent().getStringExtra("bond2returnstatus");
        fillData();
    }

    /**
     * Status "1" shows unpaid; "2" shows paid unless the return status is "3", which shows
     * returned. Any other status, including null, leaves the label as laid out.
     */
    private void fillData() {
        tvBzj.setText("¥ " + bond1);
        tvWzBzj.setText("¥ " + bond2);
        if ("1".equals(bond1status)) {
            tvBzjState.setText("未支付");
        } else if ("2".equals(bond1status)) {
            if ("3".equals(bond1returnstatus)) {
                tvBzjState.setText("已退还");
            } else {
                tvBzjState.setText("已支付");
            }
        }
        if ("1".equals(bond2status)) {
            tvWzBzjState.setText("未支付");
        } else if ("2".equals(bond2status)) {
            if ("3".equals(bond2returnstatus)) {
                tvWzBzjState.setText("已退还");
            } else {
                tvWzBzjState.setText("已支付");
            }
        }
    }


    /**
     * Only the back icon is handled; it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }
}
