/*
 * A form screen for editing a car's parameters: colour and plate number in two text fields, and
 * seat count, gearbox, displacement, drive, energy and origin chosen from wheel-picker dialogs.
 * initView reads the car identifiers and an optional JSON snapshot from the intent, and setView
 * pre-fills the widgets and the set* fields from that snapshot. Each picker writes its choice into
 * a set* field, the shown text and a current_* index, then re-checks the finish button through
 * seBtn. postSet sends every widget's text to the save endpoint, and postTag tells onSuccess which
 * other screens to close or reopen.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.WheelWeekMain;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 汽车预配信息 参数信息
 */

public class CarParameterActivity extends BaseActivity implements AppView {
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_common_title)
    TextView textCommonTitle;
    @BindView(R.id.text_car_para_first)
    TextView textCarParaFirst;
    @BindView(R.id.text_car_color)
    EditText textCarColor;
    @BindView(R.id.image_car_para_close)
    ImageView imageCarParaClose;
    @BindView(R.id.text_car_para_second)
    TextView textCarParaSecond;
    @BindView(R.id.rela_count_sete)
    RelativeLayout relaCountSete;
    @BindView(R.id.text_car_para_three)
    TextView textCarParaThree;
    @BindView(R.id.text_car_licence)
    EditText textCarLicence;
    @BindView(R.id.text_car_para_four)
    TextView textCarParaFour;
    @BindView(R.id.text_count_sete)
    TextView textCountSete;
    @BindView(R.id.rela_car_color)
    RelativeLayout relaCarColor;
    @BindView(R.id.rela_car_licence)
    RelativeLayout relaCarLicence;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rela_car_para)
    RelativeLayout rela_car_para;
    @BindView(R.id.text_car_para_five)
    TextView textCarParaFive;
    @BindView(R.id.text_spee_type)
    TextView textSpeeType;
    @BindView(R.id.rela_spee_type)
    RelativeLayout relaSpeeType;
    @BindView(R.id.text_car_para_six)
    TextView textCarParaSix;
    @BindView(R.id.text_car_displacement)
    TextView textCarDisplacement;
    @BindView(R.id.rela_car_displacement)
    RelativeLayout relaCarDisplacement;
    @BindView(R.id.text_car_para_seven)
    TextView textCarParaSeven;
    @BindView(R.id.text_car_drive)
    TextView textCarDrive;
    @BindView(R.id.rela_car_drive)
    RelativeLayout relaCarDrive;
    @BindView(R.id.text_car_para_eight)
    TextView textCarParaEight;
    @BindView(R.id.text_car_eng)
    TextView textCarEng;
    @BindView(R.id.rela_car_eng)
    RelativeLayout relaCarEng;
    @BindView(R.id.text_car_doby)
    TextView textCarDoby;
    @BindView(R.id.rela_car_doby)
    RelativeLayout relaCarDoby;

    /**
     * JSON of a CarDetailGetInfo response passed in the intent; when empty or null, setView leaves
     * every field blank.
     */
    private String loadInfo = "";
    /**
     * Taken from the intent and sent back unchanged in postSet as the oldupdatetime parameter.
     */
    private String oldupdatetime = "";
    private String carid = "";
    private String storeid = "";
    /**
     * Each set* string holds the text of the last picker choice, or the pre-filled value, and
     * stays "" until one exists. seBtn requires only the seat count, gearbox and displacement
     * ones; drive, energy and origin may stay empty. The picker cancel handlers use emptiness to
     * pick between the grey and dark text colour.
     */
    private String setCoutSet = "";//座位数
    private String setSpee = "";//变速箱类型
    private String setdrive = "";//驱动
    private String setEn = "";//能源
    private String setDoby = "";//产地
    private String setDisplacement = "";//排量
    private WheelWeekMain wheelWeekMainDate;
    /**
     * Wheel index of each picker's last choice, with -1 while none is known. Each dialog receives
     * it, and the matching setData* list builder also sets it when the stored set* text equals one
     * of its items.
     */
    private int current_site = -1;
    private int current_spee = -1;
    private int current_disp = -1;
    private int current_drive = -1;
    private int current_eng = -1;
    private int current_doBy = -1;
    /**
     * 1 means finish and reopen the option screen, 2 means save and quit. It must be set before
     * postSet, because onSuccess reads it when the response arrives.
     */
    private int postTag = -1;//设置提交请求

    @Override

    protected void initView() {
        // The title bar's right text becomes the save-and-quit action, and the bottom button
        // becomes the finish action.
        textTestRight.setText(getString(R.string.save_quit));
        textCommonTitle.setText(getString(R.string.car_base_des));
        btnNext.setText(getString(R.string.finish));
        // The intent extras are read before setView, which needs loadInfo. carid and storeid are
        // later sent with the save request and forwarded to the next screen.
        loadInfo = getIntent().getStringExtra("loadInfo");
        oldupdatetime = getIntent().getStringExtra("oldupdatetime");
        carid = getIntent().getStringExtra("carid");
        storeid = getIntent().getStringExtra("storeid");
        imageTestBack.setOnClickListener(this);
        textTestRight.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        relaSpeeType.setOnClickListener(this);
        relaCarDisplacement.setOnClickListener(this);
        relaCountSete.setOnClickListener(this);
        relaCarDrive.setOnClickListener(this);
        relaCarEng.setOnClickListener(this);
        relaCarDoby.setOnClickListener(this);
        relaCarColor.setOnClickListener(this);
        relaCarLicence.setOnClickListener(this);
        // The finish button starts disabled. Only seBtn or the text watchers enable it, once
        // colour, plate, seat count, gearbox and displacement all have values.
        btnNext.setEnabled(false);
        // Pre-filling runs before the watchers are attached, so its setText calls fire no watcher.
        // setView calls seBtn itself to set the button state after loading.
        setView();
        // Re-checks the form after each colour edit. Unlike seBtn, it tests the seat, gearbox and
        // displacement widgets' texts rather than the set* fields.
        textCarColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the colour is empty, the button is disabled at once. Otherwise it is enabled
                // only when plate, seat count, gearbox and displacement texts are all non-empty.
                // The close icon shows whenever the button is disabled.
                if (!TextUtils.isEmpty(textCarColor.getText().toString())) {
                    if (TextUtils.isEmpty(textCarLicence.getText().toString()) || TextUtils.isEmpty(textCountSete.getText().toString())
                            || TextUtils.isEmpty(textSpeeType.getText().toString()) || TextUtils.isEmpty(textCarDisplacement.getText().toString())) {
                        imageCarParaClose.setVisibility(View.VISIBLE);
                        btnNext.setEnabled(false);
                    } else {
                        imageCarParaClose.setVisibility(View.GONE);
                        btnNext.setEnabled(true);
                    }
                } else {
                    imageCarParaClose.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(false);
                }
            }
        });
        // Same check as the colour watcher with the roles swapped: the plate text is tested first,
        // then colour and the three picker texts.
        textCarLicence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(textCarLicence.getText().toString())) {
                    if (TextUtils.isEmpty(textCarColor.getText().toString()) || TextUtils.isEmpty(textCountSete.getText().toString())
                            || TextUtils.isEmpty(textSpeeType.getText().toString()) || TextUtils.isEmpty(textCarDisplacement.getText().toString())) {
                        imageCarParaClose.setVisibility(View.VISIBLE);
                        btnNext.setEnabled(false);
                    } else {
                        imageCarParaClose.setVisibility(View.GONE);
                        btnNext.setEnabled(true);
                    }
                } else {
                    imageCarParaClose.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * Copies the first record of the loaded snapshot into the widgets, skipping any empty value.
     * Filled widgets switch to the dark text colour.
     */
    private void setView() {
        if (!TextUtils.isEmpty(loadInfo)) {
            // Only element 0 of getData() is read. The snapshot must therefore hold at least one
            // record whenever loadInfo is non-empty.
            CarDetailGetInfo carDetailGetInfo = new Gson().fromJson(loadInfo, CarDetailGetInfo.class);
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getColor())) {
                textCarColor.setText(carDetailGetInfo.getData().get(0).getColor());
                textCarColor.setTextColor(getResources().getColor((R.color.back_01)));
            }
            // A seat count of "0" counts as unset. With param1 = "0", the seat widget and
            // setCoutSet stay empty, so seBtn keeps the finish button disabled.
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam1()) && !TextUtils.equals(carDetailGetInfo.getData().get(0).getParam1(), "0")) {
                // The set* fields are filled too, because seBtn and the setData* index lookups
                // read them, not the widget text.
                setCoutSet = carDetailGetInfo.getData().get(0).getParam1();
                textCountSete.setText(carDetailGetInfo.getData().get(0).getParam1());
                textCountSete.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam3())) {
                setDisplacement = carDetailGetInfo.getData().get(0).getParam3();
                textCarDisplacement.setText(carDetailGetInfo.getData().get(0).getParam3());
                textCarDisplacement.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam4())) {
                setSpee = carDetailGetInfo.getData().get(0).getParam4();
                textSpeeType.setText(carDetailGetInfo.getData().get(0).getParam4());
                textSpeeType.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam5())) {
                setdrive = carDetailGetInfo.getData().get(0).getParam5();
                textCarDrive.setText(carDetailGetInfo.getData().get(0).getParam5());
                textCarDrive.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam6())) {
                setEn = carDetailGetInfo.getData().get(0).getParam6();
                textCarEng.setText(carDetailGetInfo.getData().get(0).getParam6());
                textCarEng.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam7())) {
                setDoby = carDetailGetInfo.getData().get(0).getParam7();
                textCarDoby.setText(carDetailGetInfo.getData().get(0).getParam7());
                textCarDoby.setTextColor(getResources().getColor((R.color.back_01)));
            }
            if (!TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getPlateno())) {
                textCarLicence.setText(carDetailGetInfo.getData().get(0).getPlateno());
                textCarLicence.setTextColor(getResources().getColor((R.color.back_01)));
            }
            // Sets the button state from the pre-filled values. Color and plate come from the
            // EditTexts, and the rest from the set* fields filled above.
            seBtn();
        }
    }

    @Override
    protected int getLayoutId() {
        // Registers this activity with the ActivityManager singleton when the layout is requested.
        // onDestroy hands it back through killActivity, and onSuccess closes other screens through
        // the same manager.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_parameter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finish: closes the keyboard, marks the request as type 1 and saves. Screen changes
            // happen only in onSuccess.
            case R.id.btn_next:
                setKey();
                postTag = 1;
                postSet();
                break;
            // Back closes the keyboard and leaves without saving.
            case R.id.image_test_back:
                setKey();
                finish();
                break;
            // Save-and-quit posts with type 2. It sends the fields even while the finish button is
            // disabled, because this path never checks seBtn's conditions.
            case R.id.text_test_right:
                postTag = 2;
                postSet();
                break;
            // setKey turns off focus on both text fields whenever a picker opens. Tapping the row
            // turns focus back on, or the field could not be edited again.
            case R.id.rela_car_color:
                textCarColor.setFocusable(true);
                textCarColor.setFocusableInTouchMode(true);
                textCarColor.requestFocus();
                break;
            case R.id.rela_car_licence:
                textCarLicence.setFocusable(true);
                textCarLicence.setFocusableInTouchMode(true);
                textCarLicence.requestFocus();
                break;
            case R.id.rela_spee_type:
                // Each picker row first drops text focus and the keyboard, so the dialog does not
                // open over an active input.
                setKey();
                // The list comes from setDataSpee, which also updates current_spee from setSpee
                // before it is passed. A previously stored value like "自动" therefore yields index
                // 1.
                DialogUtil speUtil = new DialogUtil(CarParameterActivity.this, "选择变速箱类型", true, setDataSpee(), false, current_spee, -1, -1, -1, false);
                speUtil.show();
                speUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        // Cancel keeps the old value and only restores the colour: grey if no
                        // gearbox was ever chosen, dark otherwise.
                        if (cancel) {
                            if (TextUtils.isEmpty(setSpee)) {
                                textSpeeType.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textSpeeType.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            speUtil.close();

                        } else {
                            // The picker's getTimeQ() text becomes both the stored value and the
                            // shown text. The wheel position is kept for the next time the dialog
                            // opens.
                            setSpee = wheelWeekMainDate.getTimeQ().toString();
                            textSpeeType.setText(setSpee);
                            current_spee = pickerView.getCurrentItem();
                            seBtn();
                            textSpeeType.setTextColor(getResources().getColor((R.color.back_01)));
                            speUtil.close();
                        }
                    }
                });

                break;
            // The displacement, seat, drive, energy and origin rows repeat the gearbox pattern
            // with their own list builder, set* field, current_* index and widget. All of them
            // share wheelWeekMainDate, which holds whichever picker answered last.
            case R.id.rela_car_displacement:
                setKey();
                final DialogUtil disUtil = new DialogUtil(CarParameterActivity.this, "选择排量", true, setDataDis(), false, current_disp, -1, -1, -1, false);
                disUtil.show();
                disUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        if (cancel) {
                            if (TextUtils.isEmpty(setDisplacement)) {
                                textCarDisplacement.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textCarDisplacement.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            disUtil.close();

                        } else {
                            setDisplacement = wheelWeekMainDate.getTimeQ().toString();
                            textCarDisplacement.setText(setDisplacement);
                            current_disp = pickerView.getCurrentItem();
                            seBtn();
                            textCarDisplacement.setTextColor(getResources().getColor((R.color.back_01)));
                            disUtil.close();
                        }
                    }
                });

                break;
            case R.id.rela_count_sete:
                setKey();
                final DialogUtil sutil = new DialogUtil(CarParameterActivity.this, "选择座位数", true, setData(), false, current_site, -1, -1, -1, false);
                sutil.show();
                sutil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        if (cancel) {
                            if (TextUtils.isEmpty(setCoutSet)) {
                                textCountSete.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textCountSete.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            sutil.close();

                        } else {
                            setCoutSet = wheelWeekMainDate.getTimeQ().toString();
                            textCountSete.setText(setCoutSet);
                            seBtn();
                            current_site = pickerView.getCurrentItem();
                            textCountSete.setTextColor(getResources().getColor((R.color.back_01)));
                            sutil.close();
                        }
                    }
                });
                break;
            case R.id.rela_car_drive:
                setKey();
                final DialogUtil driveUtil = new DialogUtil(CarParameterActivity.this, "选择驱动", true, setDataDrive(), false, current_drive, -1, -1, -1, false);
                driveUtil.show();
                driveUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        if (cancel) {
                            if (TextUtils.isEmpty(setdrive)) {
                                textCarDrive.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textCarDrive.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            driveUtil.close();

                        } else {
                            setdrive = wheelWeekMainDate.getTimeQ().toString();
                            textCarDrive.setText(setdrive);
                            current_drive = pickerView.getCurrentItem();
                            seBtn();
                            textCarDrive.setTextColor(getResources().getColor((R.color.back_01)));
                            driveUtil.close();
                        }
                    }
                });
                break;
            case R.id.rela_car_eng:
                setKey();
                final DialogUtil enUtil = new DialogUtil(CarParameterActivity.this, "选择能源", true, setDataEn(), false, current_eng, -1, -1, -1, false);
                enUtil.show();
                enUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        if (cancel) {
                            if (TextUtils.isEmpty(setEn)) {
                                textCarEng.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textCarEng.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            enUtil.close();

                        } else {
                            setEn = wheelWeekMainDate.getTimeQ().toString();
                            textCarEng.setText(setEn);
                            current_eng = pickerView.getCurrentItem();
                            seBtn();
                            textCarEng.setTextColor(getResources().getColor((R.color.back_01)));
                            enUtil.close();
                        }
                    }
                });

                break;
            case R.id.rela_car_doby:
                setKey();
                final DialogUtil dobyUtil = new DialogUtil(CarParameterActivity.this, "选择生产方式", true, setDataDo(), false, current_doBy, -1, -1, -1, false);
                dobyUtil.show();
                dobyUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean cancel, WheelWeekMain pickerView) {
                        wheelWeekMainDate = pickerView;
                        if (cancel) {
                            if (TextUtils.isEmpty(setDoby)) {
                                textCarDoby.setTextColor(getResources().getColor((R.color.gray_e6)));
                            } else {
                                textCarDoby.setTextColor(getResources().getColor((R.color.back_01)));
                            }
                            seBtn();
                            dobyUtil.close();

                        } else {
                            setDoby = wheelWeekMainDate.getTimeQ().toString();
                            textCarDoby.setText(setDoby);
                            current_doBy = pickerView.getCurrentItem();
                            seBtn();
                            textCarDoby.setTextColor(getResources().getColor((R.color.back_01)));
                            dobyUtil.close();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two origin options in order and sets current_doBy to the index whose text equals
     * the trimmed setDoby. With no match, the index keeps its previous value.
     */
    private List<String> setDataDo() {
        List<String> setdatas = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 0:
                    setdatas.add(i, "国产");
                    break;
                case 1:
                    setdatas.add(i, "进口");
                    break;
                default:
                    break;
            }
            // The comparison runs after each add, so setdatas.get(i) is always the item just
            // inserted at position i.
            if (TextUtils.equals(setDoby.trim(), setdatas.get(i))) {
                current_doBy = i;
            }

        }
        return setdatas;
    }

    /**
     * Four energy options. The same matching sets current_eng, so a stored "油电混合" gives index 2.
     */
    private List<String> setDataEn() {
        List<String> setdatas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    setdatas.add(i, "汽油");
                    break;
                case 1:
                    setdatas.add(i, "柴油");
                    break;
                case 2:
                    setdatas.add(i, "油电混合");
                    break;
                case 3:
                    setdatas.add(i, "纯电动");
                    break;
                default:
                    break;
            }
            if (TextUtils.equals(setEn.trim(), setdatas.get(i))) {
                current_eng = i;
            }

        }
        return setdatas;
    }


    //验证提交按钮
    private void seBtn() {
        // Enables finish only when colour and plate texts and the seat, gearbox and displacement
        // set* fields are all non-empty. The close icon is shown exactly when the button is
        // disabled.
        if (!TextUtils.isEmpty(textCarColor.getText().toString()) && !TextUtils.isEmpty(textCarLicence.getText().toString())
                && !TextUtils.isEmpty(setCoutSet) && !TextUtils.isEmpty(setSpee) && !TextUtils.isEmpty(setDisplacement)) {
            imageCarParaClose.setVisibility(View.GONE);
            btnNext.setEnabled(true);
        } else {
            imageCarParaClose.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
        }
    }

    /**
     * Three drive options, matched against setdrive to set current_drive.
     */
    private List<String> setDataDrive() {
        List<String> setdatas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    setdatas.add(i, "前驱");
                    break;
                case 1:
                    setdatas.add(i, "后驱");
                    break;
                case 2:
                    setdatas.add(i, "四驱");
                    break;
                default:
                    break;
            }
            if (TextUtils.equals(setdrive.trim(), setdatas.get(i))) {
                current_drive = i;
            }

        }
        return setdatas;
    }

    /**
     * Builds displacement labels from 1.0L upward in 0.1 steps, formatted to one decimal. Any step
     * whose value exceeds 5 gets the "5.0L以上" label instead. The running index i tracks the list
     * position because the loop variable is a double.
     */
    private List<String> setDataDis() {
        List<String> setdatas = new ArrayList<>();
        int i = 0;

        String s = "";

        // The step is accumulated in a double, so d drifts slightly. For example, step 10 gives
        // about 2.0000000000000004, which "#0.0" still prints as "2.0L".
        for (double d = 1; d < 5.1; d = d + 0.1) {
            if (d > 5) {
                setdatas.add(i, "5.0L以上");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                s = decimalFormat.format(d) + "L";
                setdatas.add(i, s);
            }
            // Matching is by formatted text. A stored "2.0L" matches the item at index 10 (1.0L
            // plus ten steps), so current_disp becomes 10.
            if (TextUtils.equals(setDisplacement.trim(), setdatas.get(i))) {
                current_disp = i;
            }
            i++;

        }
        return setdatas;
    }

    /**
     * Three gearbox options, matched against setSpee to set current_spee.
     */
    private List<String> setDataSpee() {
        List<String> setdatas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    setdatas.add(i, "手动");
                    break;
                case 1:
                    setdatas.add(i, "自动");
                    break;
                case 2:
                    setdatas.add(i, "手/自一体");
                    break;
                default:
                    break;
            }
            if (TextUtils.equals(setSpee.trim(), setdatas.get(i))) {
                current_spee = i;
            }

        }
        return setdatas;
    }


    /**
     * Makes both text fields non-focusable and closes the keyboard for each. The colour and plate
     * rows turn focus back on when tapped.
     */
    private void setKey() {
        textCarColor.setFocusable(false);
        textCarColor.setFocusableInTouchMode(false);
        textCarLicence.setFocusable(false);
        textCarLicence.setFocusableInTouchMode(false);
        KeybordUtils.closeKeybord(textCarColor, this);
        KeybordUtils.closeKeybord(textCarLicence, this);
    }


    /**
     * Five seat-count options, from "2座" to "7座以上", matched against setCoutSet to set
     * current_site. A stored "5座" gives index 2.
     */
    private List<String> setData() {
        List<String> setdatas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    setdatas.add(i, "2座");
                    break;
                case 1:
                    setdatas.add(i, "4座");
                    break;
                case 2:
                    setdatas.add(i, "5座");
                    break;
                case 3:
                    setdatas.add(i, "7座");
                    break;
                case 4:
                    setdatas.add(i, "7座以上");
                    break;
                default:
                    break;
            }
            if (TextUtils.equals(setCoutSet.trim(), setdatas.get(i))) {
                current_site = i;
            }

        }
        return setdatas;
    }

    /**
     * Builds the save request from the shared base parameters plus the trimmed current text of
     * every widget. The result arrives through onSuccess or showMsg on this activity, which is
     * passed as the view.
     */
    private void postSet() {
        AppPresenter appPresenter = new AppPresenter(this, this);
        Map<String, String> params = RequestParams.getRequestParams(this);
        // The user id is read from the "userInfo" preferences. When it is missing, "" is sent.
        params.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        params.put("storeid", storeid);
        params.put("carid", carid);
        params.put("color", textCarColor.getText().toString().trim());
        // The picker values are sent from the widget texts, not the set* fields. Pre-filled values
        // therefore go back unchanged when the user never opens a picker.
        params.put("param1", textCountSete.getText().toString().trim());
        params.put("param3", textCarDisplacement.getText().toString().trim());
        params.put("param4", textSpeeType.getText().toString().trim());
        params.put("param5", textCarDrive.getText().toString().trim());
        params.put("param6", textCarEng.getText().toString().trim());
        params.put("param7", textCarDoby.getText().toString().trim());
        params.put("plateno", textCarLicence.getText().toString().trim());
        // The update time received in the intent is echoed back with the save.
        params.put("oldupdatetime", oldupdatetime);
        appPresenter.doPost(params, "service/deepdriving/api/m.store.car.save.php");

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Type 1 closes the car-type and option-add screens, then opens a new option-add screen
        // with the same carid and storeid. Type 2 only closes those two screens. Any other tag
        // skips both branches.
        if (postTag == 1) {
            ActivityManager.getInstance().finishSingleActivityByClass(CarTypeActivity.class);
            ActivityManager.getInstance().finishSingleActivityByClass(CarOptionAddActivity.class);
            ActivityUtil.getInstance().onNext(this, CarOptionAddActivity.class, "carid", carid, "storeid", storeid);
        } else if (postTag == 2) {
            ActivityManager.getInstance().finishSingleActivityByClass(CarOptionAddActivity.class);
            ActivityManager.getInstance().finishSingleActivityByClass(CarTypeActivity.class);
        }
        // This screen finishes after every successful save, whatever postTag is.
        finish();
    }

    @Override
    public void showMsg(int code, String msg) {
        // Shows the message as a toast, or the numeric code when the message is empty. Code 5 with
        // a message also opens the login screen.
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
