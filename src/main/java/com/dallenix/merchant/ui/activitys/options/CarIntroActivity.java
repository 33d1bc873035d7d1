/*
 * Shows one screen that either edits a car's text introduction (mode 1) or submits feedback text
 * (mode 2), chosen by the "mode" intent extra. initView reads the extras for that mode and sets
 * the title, hint and buttons, and a text watcher enables the next button once the text has at
 * least 5 characters. Clicking next disables the button and posts through the presenter to one of
 * two endpoints. It first records postMode so that onSuccess knows which follow-up to run. Both
 * onSuccess and showMsg enable the button again.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

public class CarIntroActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_common_title)
    TextView textCommonTitle;
    @BindView(R.id.edit_car_intro)
    EditText editCarIntro;
    @BindView(R.id.btn_intro_into_review)
    Button btnIntroIntoReview;
    @BindView(R.id.btn_intro_into_next)
    Button btnIntroIntoNext;
    @BindView(R.id.image_intro_car_image_show_close)
    ImageView imageIntroCarImageShowClose;
    private AppPresenter presenter;
    private String carid = "";
    private String profile = "";
    private String loadInfo = "";
    private String upLoadTime = "";
    /**
     * 1 edits the car intro and 2 submits feedback; with any other value initView sets no title or
     * hint, and clicking next only disables the button.
     */
    private int mode = 1;
    private String platformid = "4";
    private String source = "5";
    private String vipno = "";
    private String phone = "";
    /**
     * postSet and postFeek set this before posting, so onSuccess can tell which request answered;
     * any value other than 2 is handled as a save.
     */
    private int postMode = 1;

    @Override
    protected void initView() {
        // Stays disabled until the text reaches 5 characters, or until a saved profile is loaded
        // below.
        btnIntroIntoNext.setEnabled(false);
        mode = getIntent().getIntExtra("mode", 1);
        presenter = new AppPresenter(this, this);
        switch (mode) {
            case 1:
                upLoadTime = getIntent().getStringExtra("upLoadTime");
                carid = getIntent().getStringExtra("carid");
                loadInfo = getIntent().getStringExtra("loadInfo");
                imageIntroCarImageShowClose.setVisibility(View.VISIBLE);
                textCommonTitle.setText(R.string.add_intro_tip);
                editCarIntro.setHint(getString(R.string.add_intro));
                // Only when the caller passed no upLoadTime is it read from the first data entry
                // of the loadInfo JSON; loadInfo must then parse and hold at least one entry, or
                // get(0) throws.
                if (TextUtils.isEmpty(upLoadTime)) {
                    if (!TextUtils.isEmpty(loadInfo)) {
                        upLoadTime = new Gson().fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getUpdatetime();
                        // A non-empty saved profile hides the close image, fills the editor and
                        // puts the cursor at its end. The watcher is attached later, so this
                        // setText does not run it, and the button stays enabled whatever the
                        // profile's length until the text next changes.
                        if (!TextUtils.isEmpty(new Gson().fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getProfile())) {
                            imageIntroCarImageShowClose.setVisibility(View.GONE);
                            btnIntroIntoNext.setEnabled(true);
                            editCarIntro.setText(new Gson().fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getProfile());
                            editCarIntro.setSelection(new Gson().fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getProfile().length());
                        }
                    }
                }
                break;
            case 2:
                textCommonTitle.setText(R.string.add_intro_feek);
                editCarIntro.setHint(getString(R.string.add_intro_feek_tip));
                // Feedback mode has no preview; vipno and phone are taken from the intent only to
                // be forwarded by postFeek.
                btnIntroIntoReview.setVisibility(View.GONE);
                vipno = getIntent().getStringExtra("vipno");
                phone = getIntent().getStringExtra("phone");
                break;
        }
        imageTestBack.setOnClickListener(this);
        btnIntroIntoNext.setOnClickListener(this);
        btnIntroIntoReview.setOnClickListener(this);
        editCarIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // submitting requires at least 5 characters
                if (editCarIntro.getText().toString().length() >= 5) {
                    imageIntroCarImageShowClose.setVisibility(View.GONE);
                    btnIntroIntoNext.setEnabled(true);
                } else {
                    imageIntroCarImageShowClose.setVisibility(View.VISIBLE);
                    btnIntroIntoNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * Saves the editor text as the profile of carid, and sends the update time read at load as
     * oldupdatetime.
     */
    private void postSet() {
        postMode = 1;
        Map<String, String> map = RequestParams.getRequestParams(this);
        // Both ids come from the "userInfo" SharedPreferences and default to an empty string when
        // unset.
        map.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        map.put("storeid", SharedPreferencesUtils.getString(this, "userInfo", "userStoreid", ""));
        map.put("carid", carid);
        map.put("profile", editCarIntro.getText().toString());
        map.put("oldupdatetime", upLoadTime);
        presenter.doPost(map, "service/deepdriving/api/m.store.car.save.php");
    }

    @Override
    protected int getLayoutId() {
        // Adds the activity to ActivityManager whenever the layout id is requested; onDestroy
        // removes it with killActivity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_intro;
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
            case R.id.btn_intro_into_review:
                // Opens the preview with this car id and the stored store id.
                startActivity(new Intent(this, CarPreviewActivity.class).putExtra("carid", carid).putExtra("storeid", SharedPreferencesUtils.getString(this, "userInfo", "userStoreid", "")));
                break;
            case R.id.btn_intro_into_next:
                // Disabled before the request so a second tap cannot post twice; onSuccess or
                // showMsg enables it again.
                btnIntroIntoNext.setEnabled(false);
                switch (mode) {
                    case 1:
                        postSet();
                        break;
                    case 2:
                        postFeek();
                        break;
                }
                break;
        }
    }

    /**
     * Sends the editor text as feedback content with the fixed platformid "4" and source "5", plus
     * the vipno and phone from the intent.
     */
    private void postFeek() {
        postMode = 2;
        Map<String, String> map = RequestParams.getRequestParams(this);
        map.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        map.put("platformid", platformid);
        map.put("source", source);
        map.put("vipno", vipno);
        map.put("phone", phone);
        map.put("content", editCarIntro.getText().toString());
        presenter.doPost(map, "service/base/api/m.feedback.insert.php");
    }

    @Override
    public void onSuccess(BaseModel info) {
        btnIntroIntoNext.setEnabled(true);
        // After a save, any open CarImageShowActivity is also closed, and after feedback a success
        // toast is shown; both paths then finish this screen.
        if (postMode != 2) {
            ActivityManager.getInstance().finishSingleActivityByClass(CarImageShowActivity.class);
        } else {
            ToastUtil.showToast("提交成功");
        }
        finish();
    }

    @Override
    public void showMsg(int code, String msg) {
        btnIntroIntoNext.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            // code 5 sends the user back to the login screen
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            // With no message the numeric code is shown instead, so code 3 shows the toast "3".
            ToastUtil.showToast(code + "");
        }
    }
}
