/*
 * Shows a car's daily and holiday price and lets the user confirm it. initView reads carid from
 * the intent and immediately requests the prices. The next button posts a confirmation for the
 * same car. Both requests set postMode first, and onSuccess uses it to decide between two paths.
 * For mode 1 it parses the reply into PriceInfo and fills the two labels. For mode 2 it closes
 * both calendar screens and this one.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.PriceInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

public class PriceActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_common_title)
    TextView textCommonTitle;
    @BindView(R.id.text_price_day)
    TextView textPriceDay;
    @BindView(R.id.text_car_price_special_day)
    TextView textCarPriceSpecialDay;
    @BindView(R.id.btn_next)
    Button btnNext;


    private String carid = "";

    /**
     * 1 while fetching prices, 2 after confirming. onSuccess branches on it, and -1 matches
     * neither case.
     */
    private int postMode = -1;


    @Override
    protected void initView() {
        carid = getIntent().getStringExtra("carid");

        // Runs before the title and listeners are set, so the fetch starts as soon as the view is
        // ready.
        getData();
        textCommonTitle.setText(getString(R.string.car_price_title));
        imageTestBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void getData() {
        postMode = 1;
        // A new presenter is built per request rather than kept in a field.
        AppPresenter presenter = new AppPresenter<>(this, this);
        Map<String, String> maps = RequestParams.getRequestParams(this);
        maps.put("carid", carid);
        presenter.doPost(maps, "service/deepdriving/api/m.store.car.price.get.php");
    }

    private void postData() {
        // Switching to 2 here makes the next onSuccess close screens instead of parsing prices.
        postMode = 2;
        AppPresenter presenter = new AppPresenter<>(this, this);
        Map<String, String> maps = RequestParams.getRequestParams(this);
        maps.put("carid", carid);
        presenter.doPost(maps, "service/deepdriving/api/m.store.car.price.ok.php");
    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_price;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_next:
                postData();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel date) {
        CommonUtil<PriceInfo> commonUtil = new CommonUtil<>();
        Gson gson = new Gson();
        switch (postMode) {
            case 1:
                // CommonUtil turns the reply model into a string, and Gson maps that string onto
                // PriceInfo.
                String priceInfoStr = commonUtil.getObjectStr(gson, date);
                PriceInfo priceInfo = gson.fromJson(priceInfoStr, PriceInfo.class);
                // Both prices pass through StringFormat.fmtMicrometer and get a ¥ prefix.
                textPriceDay.setText("¥" + StringFormat.fmtMicrometer(priceInfo.getData().getPrice()));
                textCarPriceSpecialDay.setText("¥" + StringFormat.fmtMicrometer(priceInfo.getData().getHolidayprice()));
                break;
            case 2:
                // After confirmation, CarCalendarStatusActivity and CarCalendarActivity are closed
                // by class through ActivityManager, then this screen finishes.
                ActivityManager.getInstance().finishSingleActivityByClass(CarCalendarStatusActivity.class);
                ActivityManager.getInstance().finishSingleActivityByClass(CarCalendarActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Code 5 also opens LoginActivity, but the message is shown in either case.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
