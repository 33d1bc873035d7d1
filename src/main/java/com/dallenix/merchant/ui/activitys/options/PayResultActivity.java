/*
 * Shows the outcome passed in by a caller through the tag extra, and closes the flow when its one
 * button is pressed. initView reads tag once and picks text, image and colors for 1 or 2. onClick
 * uses the same stored tag to decide which other activities to close through ActivityManager
 * before finishing itself.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.image_pay_result)
    ImageView imagePayResult;
    @BindView(R.id.text_pay_result_status)
    TextView textPayResultStatus;
    @BindView(R.id.text_pay_result_tip)
    TextView textPayResultTip;
    @BindView(R.id.btn_pay_result_define)
    Button btnPayResultDefine;
    @BindView(R.id.line_pay_result_bg)
    LinearLayout linePayResultBg;

    //结果标识：1 成功，2 失败
    private int tag = -1;

    /**
     * Registering here puts this screen in ActivityManager's list; onDestroy removes it again.
     */
    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        // A missing extra yields -1, which matches neither case. The layout's default text is then
        // left unchanged, and a click on the button does nothing.
        tag = getIntent().getIntExtra("tag", -1);
        switch (tag) {
            case 1:
                textPayResultStatus.setText(R.string.pay_result_order_su);
                textPayResultTip.setText(R.string.pay_result_su_tip);
                imagePayResult.setImageBitmap(BitmapFactory.decodeResource
                        (getResources(), R.drawable.pay_result_ss));
                break;
            case 2:
                textPayResultStatus.setText(R.string.pay_result_order_fail);
                textPayResultTip.setText(R.string.pay_result_fial_tip);
                // The failure case greys out the button and background and changes the button
                // label to the back string.
                btnPayResultDefine.setBackground(getResources().getDrawable(R.drawable.shape_corn_gray));
                btnPayResultDefine.setText(R.string.back);
                linePayResultBg.setBackgroundColor(getResources().getColor(R.color.gray_88));
                btnPayResultDefine.setTextColor(getResources().getColor(R.color.gray_88));
                break;
        }
        btnPayResultDefine.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_result_define) {
            switch (tag) {
                case 1:
                    // For tag 1, both CarOptionAddActivity and CarPublishActivity are passed to
                    // finishSingleActivityByClass before this screen finishes; for tag 2, only
                    // CarPublishActivity is.
                    ActivityManager.getInstance().finishSingleActivityByClass(CarOptionAddActivity.class);
                    ActivityManager.getInstance().finishSingleActivityByClass(CarPublishActivity.class);
                    finish();
                    break;
                case 2:
                    ActivityManager.getInstance().finishSingleActivityByClass(CarPublishActivity.class);
                    finish();
                    break;
            }
        }
    }
}
