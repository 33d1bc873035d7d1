/*
 * Shows a summary of a car passed in as JSON and lets the user publish it or back out. initView
 * parses the loadInfo extra, fills the image, price, title and detail views from the first data
 * entry, and keeps its car id. The publish button then sends that id with releaseflag 1 through
 * AppPresenter. The presenter reports back through onSuccess or showMsg, which open
 * PayResultActivity with tag 1 or 2, or the login screen for code 5.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.GlideRoundTransform;

import java.util.Map;

public class CarPublishActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_publish_show)
    ImageView imagePublishShow;
    @BindView(R.id.text_publish_price)
    TextView textPublishPrice;
    @BindView(R.id.text_publish_title)
    TextView textPublishTitle;
    @BindView(R.id.text_publish_detail)
    TextView textPublishDetail;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.btn_publish_no)
    Button btnPublishNo;
    /**
     * Empty until initView parses loadInfo. If the extra is absent it stays empty and is posted as
     * such.
     */
    private String carid = "";

    @Override
    protected int getLayoutId() {
        // Registers this activity with ActivityManager as a side effect of supplying the layout,
        // which lets PayResultActivity finish it by class later. onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_publish;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String loadInfo = intent.getStringExtra("loadInfo");
        if (!TextUtils.isEmpty(loadInfo)) {
            Gson gson = new Gson();
            // Assumes the parsed data list has at least one entry and that entry has at least one
            // material; otherwise get(0) throws.
            CarDetailGetInfo carDetailGetInfo = gson.fromJson(loadInfo, CarDetailGetInfo.class);
            Glide.with(this)
                    .load(Constant.URL_IMAGE + carDetailGetInfo.getData().get(0).getMateriallist().get(0).getLinkurl())
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imagePublishShow);
            textPublishPrice.setText("¥" + StringFormat.fmtMicrometer(carDetailGetInfo.getData().get(0).getPrice()));
            // Brand and series are joined with no separator, so brand "X" and series "Y" show as
            // "XY".
            textPublishTitle.setText(carDetailGetInfo.getData().get(0).getBrandnm() + "" + carDetailGetInfo.getData().get(0).getSeriesnm());
            textPublishDetail.setText(carDetailGetInfo.getData().get(0).getTypenm());
            carid = carDetailGetInfo.getData().get(0).getCarid();
        }
        // The activity itself is the listener, so both buttons are routed to onClick.
        btnPublish.setOnClickListener(this);
        btnPublishNo.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                postPublish();
                break;
            case R.id.btn_publish_no:
                finish();
                break;
        }
    }

    private void postPublish() {
        // A new presenter is made per click, bound to this activity as both context and AppView,
        // so results come back to onSuccess or showMsg.
        AppPresenter appPresenter = new AppPresenter(this, this);
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("carid", carid);
        params.put("releaseflag", "1");
        appPresenter.doPost(params, "service/deepdriving/api/m.store.car.release.php");
    }

    @Override
    public void onSuccess(BaseModel result) {
        LogUtil.e("111111", result);
        // The result body is only logged; any success response leads to PayResultActivity with tag
        // 1.
        ActivityUtil.getInstance().onNext(this, PayResultActivity.class, "tag", 1);
    }

    @Override
    public void showMsg(int code, String msg) {
        // An empty message is treated as failure and shows PayResultActivity with tag 2. A
        // non-empty one is toasted, and code 5 also opens LoginActivity first.
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ActivityUtil.getInstance().onNext(this, PayResultActivity.class, "tag", 2);
        }
    }
}
