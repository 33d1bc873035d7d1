/*
 * Shows a driver's ID card, driving licence and home details, read from a JSON order-details
 * string passed in the launching intent, and lets the home address and house status be edited and
 * posted to the user-update service. initView parses that extra once, fills the labels, keeps the
 * four image URLs in fields and attaches the click listeners. Tapping an image opens
 * ShowBigImageActivity with all four URLs, joined by setImage, plus the index of the tapped one.
 * The right-hand text toggles between entering edit mode and submitting through postUpDate, which
 * sets tag so that onSuccess knows which reply it is handling. showMsg turns error replies into a
 * toast or a jump to the login screen.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.model.entity.UserInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.WheelWeekMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 司机信息修改
 */

public class DriverInfoModifyActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.driver_info_name)
    TextView driverInfoName;
    @BindView(R.id.driver_info_gender)
    TextView driverInfoGender;
    @BindView(R.id.driver_info_date)
    TextView driverInfoDate;
    @BindView(R.id.driver_info_ID_card_No)
    TextView driverInfoIDCardNo;
    @BindView(R.id.driver_info_validity_of_a_certificate)
    TextView driverInfoValidityOfACertificate;
    @BindView(R.id.driver_info_id_front_image)
    ImageView driverInfoIdFrontImage;
    @BindView(R.id.driver_info_id_reverse_image)
    ImageView driverInfoIdReverseImage;
    @BindView(R.id.driving_licence_info_name)
    TextView drivingLicenceInfoName;
    @BindView(R.id.driving_licence_info_validity)
    TextView drivingLicenceInfoValidity;
    @BindView(R.id.driver_licence_front_image)
    ImageView driverLicenceFrontImage;
    @BindView(R.id.driver_licence_reverse_image)
    ImageView driverLicenceReverseImage;
    @BindView(R.id.driver_address_info)
    EditText driverAddressInfo;
    @BindView(R.id.house_statue)
    TextView houseStatue;
    @BindView(R.id.rela_select_house_status)
    RelativeLayout relaSelectHouseStatus;
    private AppPresenter presenter;
    /**
     * Rebuilt by setImage on every image tap; holds the semicolon-joined list of the four image
     * URLs passed to the viewer.
     */
    private StringBuilder builder;
    /**
     * Last wheel handed back by the house-status dialog; its current index and text are read when
     * a choice is confirmed.
     */
    private WheelWeekMain wheelWeekMainDate;
    /**
     * Raw JSON from the "dataBean" intent extra; when it is empty no label is filled and the four
     * image URLs stay empty strings.
     */
    private String dataBean = "";
    /**
     * Each image URL is Constant.URL_IMAGE plus a path from the order data; the order ID front, ID
     * back, licence front, licence back matches positions 0 to 3 sent to the image viewer.
     */
    private String imageIdFront = "";//前面
    private String imageIdBack = "";//反面
    private String imageLinFront = "";//驾驶证正面
    private String imageLinBack = "";//驾驶证反面
    //证件信息
    private String bithday = "";
    /**
     * Raw date strings for the birthday, ID-card expiry and licence expiry, as received; each is
     * shown formatted only if it is longer than seven characters.
     */
    private String cardLin = "";
    private String lineLin = "";
    //状态
    private boolean isEdit = true;//默认不可编辑
    private String strImage = "";
    /**
     * Selects the onSuccess branch for a reply; postUpDate sets it to 2, and the starting value -1
     * matches neither branch, so onSuccess then does nothing.
     */
    private int tag = -1;
    /**
     * House-status code sent as "estatetype": "1" is shown as 自有 (owned) and any other value as 租赁
     * (rented); it is loaded from the order data and may be overwritten from selectStr on submit.
     */
    private String estatetype = "";
    /**
     * Filled only in onSuccess's tag 1 branch, from the same JSON that is stored in preferences.
     */
    private UserInfo userInfo;

    @Override
    protected void initView() {
        textTestRight.setText(R.string.edit);
        // The edit toggle starts hidden; while it is GONE it cannot be tapped, so the address
        // stays read-only.
        textTestRight.setVisibility(View.GONE);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        dataBean = getIntent().getStringExtra("dataBean");

        // The address update in postUpDate reports back through onSuccess and showMsg.
        presenter = new AppPresenter(this, this);


        // The address field starts non-focusable, so it cannot be typed into until edit mode turns
        // focus back on.
        driverAddressInfo.setFocusable(false);
        driverAddressInfo.setFocusableInTouchMode(false);
        textTestRight.setOnClickListener(this);
        imageTestBack.setOnClickListener(this);

        if (!TextUtils.isEmpty(dataBean)) {
            // Parses the extra as OrderDetailsBeen and keeps only its Data; the same member name
            // fills both the ID-card and the licence name labels.
            OrderDetailsBeen.Data mData = new Gson().fromJson(dataBean, OrderDetailsBeen.class).getData();
            driverInfoName.setText(mData.getMembername());//姓名
            drivingLicenceInfoName.setText(mData.getMembername());
            //性别
            if (TextUtils.equals(mData.getSex(), "1")) {
                // Sex code "1" shows 男 (male) and "2" shows 女 (female); any other value leaves the
                // label as the layout set it.
                driverInfoGender.setText("男");
            } else if (TextUtils.equals(mData.getSex(), "2")) {
                driverInfoGender.setText("女");
            }
            estatetype = mData.getVipestatetype();
            bithday = mData.getBirthday();
            // A value of eight or more characters goes through StringFormat.getStingFormatDate; a
            // shorter one shows 暂无 (none).
            if (bithday.length() > 7) {
                driverInfoDate.setText(StringFormat.getStingFormatDate(bithday));
            } else {
                driverInfoDate.setText("暂无");
            }
            cardLin = mData.getVipidvalidto();
            if (cardLin.length() > 7) {
                driverInfoValidityOfACertificate.setText(StringFormat.getStingFormatDate(cardLin));
            } else {
                driverInfoValidityOfACertificate.setText("暂无");
            }
            lineLin = mData.getViplicensevalidto();
            if (lineLin.length() > 7) {
                drivingLicenceInfoValidity.setText(StringFormat.getStingFormatDate(lineLin));
            } else {
                drivingLicenceInfoValidity.setText("暂无");
            }
            //身份证号
            driverInfoIDCardNo.setText(mData.getVipidno());
            driverAddressInfo.setText(mData.getViphomeaddress());
            if (TextUtils.equals(estatetype, "1")) {
                houseStatue.setText("自有");
            } else {
                houseStatue.setText("租赁");
            }
            imageIdFront = Constant.URL_IMAGE + mData.getVipidfront();
            imageIdBack = Constant.URL_IMAGE + mData.getVipidback();
            imageLinFront = Constant.URL_IMAGE + mData.getViplicense1();
            imageLinBack = Constant.URL_IMAGE + mData.getViplicense2();

            // Glide loads each URL asynchronously into its ImageView, tied to this activity's
            // lifecycle.
            Glide.with(this).load(imageIdFront).into(driverInfoIdFrontImage);
            Glide.with(this).load(imageIdBack).into(driverInfoIdReverseImage);
            Glide.with(this).load(imageLinFront).into(driverLicenceFrontImage);
            Glide.with(this).load(imageLinBack).into(driverLicenceReverseImage);
        }
        // Image listeners are attached even when no data was passed; a tap then sends the viewer
        // the string ";;;" built from four empty URLs.
        driverLicenceFrontImage.setOnClickListener(this);
        driverLicenceReverseImage.setOnClickListener(this);
        driverInfoIdFrontImage.setOnClickListener(this);
        driverInfoIdReverseImage.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        // Adding the activity to the manager here pairs with killActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_driver_info_modify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each image case rebuilds the URL list before reading builder and passes the tapped
            // image's index, 0 for ID front through 3 for licence back, so the viewer opens on
            // that image.
            case R.id.driver_info_id_front_image:
                setImage();
                ActivityUtil.getInstance().onNext(this, ShowBigImageActivity.class, "url", builder.toString(), "position", 0);
                break;
            case R.id.driver_info_id_reverse_image:
                setImage();
                ActivityUtil.getInstance().onNext(this, ShowBigImageActivity.class, "url", builder.toString(), "position", 1);
                break;
            case R.id.driver_licence_front_image:
                setImage();
                ActivityUtil.getInstance().onNext(this, ShowBigImageActivity.class, "url", builder.toString(), "position", 2);
                break;
            case R.id.driver_licence_reverse_image:
                setImage();
                ActivityUtil.getInstance().onNext(this, ShowBigImageActivity.class, "url", builder.toString(), "position", 3);
                break;
            case R.id.text_test_right:
                // isEdit true means this tap enters edit mode; false means this tap validates and
                // submits.
                if (isEdit) {
                    textTestRight.setText("完成");
                    driverAddressInfo.setFocusable(true);
                    driverAddressInfo.setFocusableInTouchMode(true);
                    driverAddressInfo.requestFocus();
                    // Places the cursor after the existing address text.
                    driverAddressInfo.setSelection(driverAddressInfo.getText().toString().length());
                    isEdit = false;
                    // The house status, like the address, can be changed only in edit mode.
                    relaSelectHouseStatus.setOnClickListener(this);
                    KeybordUtils.openKeybord(driverAddressInfo, this);
                } else {
                    // An address made only of spaces counts as empty and blocks the submit.
                    if (TextUtils.isEmpty(driverAddressInfo.getText().toString().replace(" ", ""))) {
                        ToastUtil.showToast("请填写住址信息");
                        return;
                    }

                    // Maps the dialog index to the code: 0 (自有) becomes "1" and 1 (租赁) becomes
                    // "2"; at -1, when nothing was picked, the loaded estatetype is sent
                    // unchanged.
                    if (selectStr == 0) {
                        estatetype = "1";
                    } else if (selectStr == 1) {
                        estatetype = "2";
                    }
                    postUpDate();
                }
                break;
            case R.id.image_test_back:
                // The keyboard is closed before finishing because it may have been opened by edit
                // mode.
                KeybordUtils.closeKeybord(driverAddressInfo, this);
                finish();

                break;
            case R.id.rela_select_house_status:
                KeybordUtils.closeKeybord(driverAddressInfo, this);
                showDialogTime();
                break;
        }

    }

    /**
     * 设置当前图片状态
     */
    private void setImage() {
        strImage = "";
        builder = new StringBuilder(strImage);
        // The switch appends in fixed order with ";" before every URL but the first, so URLs A, B,
        // C, D give "A;B;C;D".
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    builder.append(imageIdFront);
                    break;
                case 1:
                    builder.append(";" + imageIdBack);
                    break;
                case 2:
                    builder.append(";" + imageLinFront);
                    break;
                case 3:
                    builder.append(";" + imageLinBack);
                    break;
            }
        }
    }

    /**
     * 提交修改
     */
    private void postUpDate() {
        // tag must be set before the request so the reply runs onSuccess's update branch.
        tag = 2;
        Map<String, String> params = RequestParams.getRequestParams(this);
        // Sends the stored "userupdatetime" as oldupdatetime and the stored memberId as both
        // memberid and updateuserid, with "" as the default argument for each lookup.
        params.put("oldupdatetime", SharedPreferencesUtils.getString(this, "userInfo", "userupdatetime", ""));
        params.put("homeaddress", driverAddressInfo.getText().toString());
        params.put("estatetype", estatetype);
        params.put("memberid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "memberId", ""));
        params.put("updateuserid", SharedPreferencesUtils.getString(getApplicationContext(), "userInfo", "memberId", ""));
        presenter.doPost(params, "service/base/api/m.user.update.php");
    }

    /**
     * Index confirmed in the house-status dialog; stays -1 until a choice is confirmed.
     */
    private int selectStr = -1;

    //选择状态
    private void showDialogTime() {
        // The dialog's wheel shows the two-item list from setData; the remaining arguments are
        // fixed values.
        final DialogUtil dialogUtil = new DialogUtil(this, "homeAddress", true, setData(), false, -1, -1, -1, -1, false);
        dialogUtil.show();
        dialogUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemClick(View view, boolean isCancel, WheelWeekMain wheelWeekMain) {
                wheelWeekMainDate = wheelWeekMain;
                // Cancel closes the dialog and leaves selectStr and the label unchanged.
                if (isCancel) {
                    dialogUtil.close();
                } else {
                    // The index points into setData's list, so 0 is 自有 and 1 is 租赁; the label
                    // takes the wheel's own text.
                    selectStr = wheelWeekMainDate.getCurrentItem();
                    houseStatue.setText(wheelWeekMainDate.getTimeQ().toString());
                    dialogUtil.close();
                }
            }
        });
    }

    /**
     * 选择状态
     */
    private List<String> setData() {
        // Order matters: index 0 must be 自有 and index 1 租赁 for the code mapping done on submit.
        List<String> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i <= 1; i++) {
            if (i == 0) {
                data.add("自有");
            } else {
                data.add("租赁");
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onSuccess(BaseModel model) {
        LogUtil.e("11111", model);
        CommonUtil commonUtil = new CommonUtil();
        Gson mGson = new Gson();
        switch (tag) {
            case 1:
                // Parses the reply into UserInfo and caches the full JSON plus photo, phone and
                // update time under the "userInfo" preferences.
                userInfo = mGson.fromJson(commonUtil.getObjectStr(mGson, model), UserInfo.class);
                SharedPreferencesUtils.saveString(this, "userInfo", "serAllInfo", commonUtil.getObjectStr(mGson, model));
                SharedPreferencesUtils.saveString(this, "userInfo", "userPhoto", userInfo.getData().getPhoto());
                SharedPreferencesUtils.saveString(this, "userInfo", "userphone", userInfo.getData().getPhone());
                SharedPreferencesUtils.saveString(this, "userInfo", "userupdatetime", userInfo.getData().getUpdatetime());
                break;
            case 2:
                // After a successful update the toggle reads 编辑 (edit) again with isEdit true, and
                // is disabled so it takes no further taps.
                textTestRight.setEnabled(false);
                isEdit = true;
                textTestRight.setText("编辑");
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // A reply with code 5 and a message opens LoginActivity instead of showing the
            // message.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            } else {
                ToastUtil.showToast(msg);
            }
        } else {
            // With no message the numeric code itself is shown.
            ToastUtil.showToast(String.valueOf(code));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from the activity's view hierarchy, so the
        // layout must already be set.
        ButterKnife.bind(this);
    }
}
