/*
 * Lets the user choose how many months of a vehicle's calendar to open for booking, then
 * initializes that calendar on the server and opens CarCalendarActivity. initView reads the car
 * from the loadInfo JSON extra and presets the choice from its initmonth. The picker dialog can
 * change the choice, and btn_next posts storeid, carid, initializemonth and updateuserid. Choice
 * index and month count are kept in step in both places: index 0, 1, 2, 3 sends "0", "1", "3",
 * "6".
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.WheelWeekMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*日历初始状态界面*/
public class CarCalendarStatusActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_common_title)
    TextView textCommonTitle;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.text_cal_status_de)
    TextView textCalStatusDe;
    @BindView(R.id.rela_cal_status_de)
    RelativeLayout relaCalStatusDe;
    @BindView(R.id.btn_next)
    Button btnNext;
    private AppPresenter presenter;
    /**
     * Label of the current choice, shown in textCalStatusDe.
     */
    private String selectStatus;
    List<String> statusList = new ArrayList<>();
    private WheelWeekMain wheelWeekMainDate;
    /**
     * Index 0 to 3 of the current choice; -1 until initView or the dialog sets it.
     */
    private int current_item = -1;
    private String storeid = "";//门店id
    private String carid = "";//车辆id
    /**
     * Month count sent to the server, derived from current_item: index 2 gives "3", index 3 gives
     * "6".
     */
    private String initializemonth = "";//初始化时长
    private String updateuserid = "";//更新人id

    @Override
    protected void initView() {
        // JSON of the car detail; when empty, carid, storeid, updateuserid and initializemonth
        // stay empty strings and are posted that way.
        String loadInfo = getIntent().getStringExtra("loadInfo");

        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        textTestRight.setVisibility(View.GONE);
        // 根据日历车辆状态设置展示规则
        if (!TextUtils.isEmpty(loadInfo)) {
            Gson gson = new Gson();
            // Only the first entry of the car detail data is used.
            carid = gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getCarid();
            storeid = SharedPreferencesUtils.getString(CarCalendarStatusActivity.this, "userInfo", "userStoreid", "");
            updateuserid = SharedPreferencesUtils.getString(CarCalendarStatusActivity.this, "userInfo", "userId", "");
            carid = gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getCarid();
            //车辆id
            carid = gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getCarid();


            // initmonth is the choice index, not the month count. Integer.valueOf throws on
            // non-numeric text, and a value outside 0 to 3 matches no case, leaving the choice
            // unset.
            switch (Integer.valueOf(gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getInitmonth())) {

                case 0:
                    current_item = 0;
                    selectStatus = getString(R.string.car_date_order_no);

                    textCalStatusDe.setText(selectStatus);
                    initializemonth = "0";
                    break;
                case 1:
                    current_item = 1;
                    selectStatus = getString(R.string.car_date_order_one);

                    textCalStatusDe.setText(selectStatus);
                    initializemonth = "1";
                    break;
                case 2:
                    current_item = 2;
                    selectStatus = getString(R.string.car_date_order_two);

                    textCalStatusDe.setText(selectStatus);
                    // Index 2 maps to three months, not two.
                    initializemonth = "3";
                    break;
                case 3:
                    current_item = 3;
                    selectStatus = getString(R.string.car_date_order_three);

                    textCalStatusDe.setText(selectStatus);
                    initializemonth = "6";
                    break;

            }

        }
        imageTestBack.setOnClickListener(this);
        relaCalStatusDe.setOnClickListener(this);
        btnNext.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_calendar_status;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(CarCalendarStatusActivity.this);
    }

    private List<String> setData() {
        // Cleared first so each opening of the dialog gets exactly four labels.
        statusList.clear();
        //添加
        for (int i = 0; i < 4; i++) {
            // Label order here must match the index-to-month mapping in initView and in the dialog
            // callback.
            switch (i) {
                case 0:
                    statusList.add(i, getString(R.string.car_date_order_no));
                    break;
                case 1:
                    statusList.add(i, getString(R.string.car_date_order_one));
                    break;
                case 2:
                    statusList.add(i, getString(R.string.car_date_order_two));
                    break;
                case 3:
                    statusList.add(i, getString(R.string.car_date_order_three));
                    break;
                default:
                    break;

            }

        }

        return statusList;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.image_test_back:
                finish();
                break;
            //选择日历可预订状态
            case R.id.rela_cal_status_de:
                // setData() rebuilds the four labels every time the dialog opens.
                final DialogUtil dialogUtilS = new DialogUtil(this, "选择可预订时间", true, setData(), false, current_item, -1, -1, -1, false);
                dialogUtilS.show();
                dialogUtilS.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, boolean isEsc, WheelWeekMain wheelWeekMainDate) {
                        // Keeps the wheel so its selected item and label can be read below.
                        CarCalendarStatusActivity.this.wheelWeekMainDate = wheelWeekMainDate;
                        // The escape path closes the dialog and leaves the previous choice
                        // untouched.
                        if (isEsc) {
                            dialogUtilS.close();
                        } else {

                            // Shows the wheel's own text for the selection.
                            selectStatus = CarCalendarStatusActivity.this.wheelWeekMainDate.getTimeQ().toString();
                            // Maps the wheel index to the month count the same way initView does;
                            // 1 sends "1", 2 sends "3".
                            switch (wheelWeekMainDate.getCurrentItem()) {

                                case 0:
                                    current_item = 0;
                                    initializemonth = "0";

                                    break;
                                case 1:
                                    current_item = 1;
                                    initializemonth = "1";

                                    break;
                                case 2:
                                    current_item = 2;
                                    initializemonth = "3";
                                    break;
                                case 3:
                                    current_item = 3;
                                    initializemonth = "6";
                                    break;
                            }


                            textCalStatusDe.setText(selectStatus);
                            dialogUtilS.close();


                        }
                    }
                });

                break;
            //跳转到日历界面
            case R.id.btn_next:
                setInit();
                break;
            default:
        }
    }

    private void setInit() {
        // A new presenter is made on each tap; its success or failure comes back through onSuccess
        // or showMsg.
        presenter = new AppPresenter(this, this);
        final Map<String, String> params = RequestParams.getRequestParams(this);
        //门店id
        params.put("storeid", storeid);
        //车辆id
        params.put("carid", carid);
        //初始化月份
        params.put("initializemonth", initializemonth);
        //更新人id
        params.put("updateuserid", updateuserid);
        // After a successful initialization, onSuccess opens the calendar for the same car.
        presenter.doPost(params, "service/deepdriving/api/m.store.car.schedule.initialize.php");

    }

    @Override
    public void onSuccess(BaseModel model) {
        //跳转
        Intent intent = new Intent(this, CarCalendarActivity.class);
        //携带车辆id
        intent.putExtra("carid", carid);
        startActivity(intent);
        // Finishing here means back from the calendar does not return to this choice screen.
        finish();

    }

    @Override
    public void showMsg(int showMsg, String msg) {

        if (!TextUtils.isEmpty(msg)) {
            // Code 5 also opens the login screen, and the message is still shown. With no message
            // text, the numeric code itself is shown.
            if (showMsg == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);

        } else {
            ToastUtil.showToast(String.valueOf(showMsg));
        }
    }
}
