/*
 * Displays an earlier rating read-only. initView reads three star scores, a comment text and a buy
 * flag from the intent, shows them on three StarBars, three choice icons and a text field, and
 * then disables every input. The presenter is created, but nothing here issues a request. Of the
 * AppView callbacks, onSuccess closes the screen, and showMsg shows a toast and routes code 5 to
 * LoginActivity.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.StarBar;

/**
 * 评论界面
 */
public class CommentActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView  imageTestBack;
    @BindView(R.id.star_evaluate_car_comm)
    StarBar starEvaluateCarComm;
    @BindView(R.id.star_dri_car_comm)
    StarBar    starDriCarComm;
    @BindView(R.id.star_ser_car_comm)
    StarBar    starSerCarComm;
    @BindView(R.id.btn_post_comm)
    Button     btnPostComm;
    @BindView(R.id.image_car_buy_comm)
    ImageView  imageCarBuyComm;
    @BindView(R.id.image_car_buy_no_comm)
    ImageView  imageCarBuyNoComm;
    @BindView(R.id.image_car_buy_no_kin)
    ImageView  imageCarBuyNoKin;
    @BindView(R.id.edit_inout_comm)
    EditText   editInoutComm;
    private AppPresenter presenter;
    /**
     * These defaults are overwritten in initView, and getStringExtra yields null for a missing
     * extra, so none of them survive.
     */
    private String       carstars     = "";
    private String       drivestars   = "";
    private String       servicestars = "";
    private String       content      = "";
    private String       buyflg       = "1";

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_comment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    protected void initView() {
        presenter = new AppPresenter(this, this);
        carstars = this.getIntent().getStringExtra("carstars");
        drivestars = this.getIntent().getStringExtra("drivestars");
        servicestars = this.getIntent().getStringExtra("servicestars");
        content = this.getIntent().getStringExtra("content");
        buyflg = this.getIntent().getStringExtra("buyflg");
        // Float.parseFloat throws on a null or non-numeric extra, so all three star extras must be
        // present; "4.5" sets a mark of 4.5.
        starEvaluateCarComm.setStarMark(Float.parseFloat(carstars));
        starDriCarComm.setStarMark(Float.parseFloat(drivestars));
        starSerCarComm.setStarMark(Float.parseFloat(servicestars));
        // Exactly one of the three icons gets circle_select: "1" picks the first, "2" the second,
        // and any other value, null included, the third.
        if (TextUtils.equals(buyflg, "1")) {
            imageCarBuyComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_select));
            imageCarBuyNoComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
            imageCarBuyNoKin.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
        }else if (TextUtils.equals(buyflg, "2")) {
            imageCarBuyComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
            imageCarBuyNoComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_select));
            imageCarBuyNoKin.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
        } else {
            imageCarBuyComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
            imageCarBuyNoComm.setImageDrawable(getResources().getDrawable(R.drawable.circle_no_select));
            imageCarBuyNoKin.setImageDrawable(getResources().getDrawable(R.drawable.circle_select));
        }
        // isEmpty treats null and "" alike, so either one shows the placeholder text.
        if (TextUtils.isEmpty(content)) {
            editInoutComm.setText("无评论内容!");
        }else{
            editInoutComm.setText(content);
        }
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        // Every input is disabled so that the screen only displays the stored rating and cannot
        // change it.
        imageCarBuyComm.setEnabled(false);
        imageCarBuyNoComm.setEnabled(false);
        imageCarBuyNoKin.setEnabled(false);
        starDriCarComm.setActivated(false);
        starEvaluateCarComm.setActivated(false);
        starSerCarComm.setActivated(false);
        editInoutComm.setEnabled(false);
        imageTestBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }

    /**
     * A successful response ends the screen after the model is logged.
     */
    @Override
    public void onSuccess(BaseModel model) {
        LogUtil.e("11111111132", model);
        this.finish();
    }

    @Override
    public void showMsg(int code, String msg) {
        // With a message, code 5 first opens LoginActivity and the message is then toasted. With
        // an empty message the code itself is toasted, so code 3 shows "3".
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
