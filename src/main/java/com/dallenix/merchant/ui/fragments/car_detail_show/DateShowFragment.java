/*
 * Shows a car's availability calendar for a store and lets a tap toggle a day's status on the
 * server. initView creates the presenter, sets the adapter over listcar and requests schedule data
 * for the range in monthrange. onSuccess turns the flat list of days into one CarlendarInfo per
 * month, padded so each month starts on its weekday. A tap flips a day's status locally, records
 * its workday, status and update time, and posts an update. postMode holds the kind of the latest
 * request, and onSuccess and showMsg both branch on it, so each response is read as belonging to
 * that most recent request.
 */
package com.dallenix.merchant.ui.fragments.car_detail_show;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CalalendarGetInfo;
import com.dallenix.merchant.model.entity.CarlendarInfo;
import com.dallenix.merchant.model.entity.IntegerInfo;
import com.dallenix.merchant.model.entity.SaveResultInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.options.CarDetailActivity;
import com.dallenix.merchant.ui.adapter.CarCalendarOutAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DateShowFragment extends BaseFragment implements AppView {

    @BindView(R.id.calendar_time)
    RecyclerView calendarTime;
    @BindView(R.id.line_sch_color_tip)
    LinearLayout lineSchColorTip;
    @BindView(R.id.btn_sch_next)
    Button btnSchNext;

    private String carid = "";
    private String storeid = "";
    /**
     * Sent as the monthrange parameter of the schedule request.
     */
    private String monthrange = "6";
    private List<CalalendarGetInfo.DataBean> data = new ArrayList<>();
    private List<IntegerInfo> changeItem = new ArrayList<>();
    private AppPresenter presenter;
    /**
     * Month index into listcar of the last tapped day; it is set before the update is posted so
     * that the response or the error handling touches the same cell.
     */
    private int selectMonth = -1;
    /**
     * Cell index inside that month's data for the last tapped day; it pairs with selectMonth.
     */
    private int selectDay = -1;
    private CarCalendarOutAdapter adapter;
    /**
     * 1 while a schedule fetch is the latest request, 2 after a day update was posted; onSuccess
     * and showMsg use it to decide how to read a response.
     */
    private int postMode = -1;
    private String schedulelist = "";
    /**
     * Update time of the tapped day as last known here, sent with the update. onSuccess writes the
     * server's returned time into the cell, so the next tap on the same day sends the current
     * value.
     */
    private String oldupdatetime = "";
    private String workday = "";
    private String status = "";
    private SaveResultInfo saveResultInfo;
    /**
     * Month groups handed to the adapter; this list is cleared and refilled in place rather than
     * reassigned.
     */
    private List<CarlendarInfo> listcar = new ArrayList<>();
    /**
     * Scratch list where the month groups are built before being copied into listcar.
     */
    private List<CarlendarInfo> listbean = new ArrayList<>();
    private List<CalalendarGetInfo.DataBean> listdetail = new ArrayList<>();
    private List<CalalendarGetInfo.DataBean> listdetailbean = new ArrayList<>();

    /**
     * The host must be CarDetailActivity; the car and store ids read from it here are needed
     * before initView sends any request.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        carid = ((CarDetailActivity) context).getCarid();
        storeid = ((CarDetailActivity) context).getStoreid();
    }

    private void initRe() {
        calendarTime.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new CarCalendarOutAdapter(listcar, getContext(), 1);
        }
        calendarTime.setAdapter(adapter);
        changeItem.clear();
        adapter.setOnItemClickListener(new CarCalendarOutAdapter.OnItemClickListener() {
            @Override
            public void onItemFirstClick(int position, int positionIn) {
                // Any status other than "1" becomes "1", and "1" becomes "5". The new status is
                // the one posted, so the cell shows the change before the server answers.
                selectMonth = position;
                selectDay = positionIn;
                if (TextUtils.equals(listcar.get(position).getData().get(positionIn).getStatus(), "1")) {
                    listcar.get(position).getData().get(positionIn).setStatus("5");
                } else {
                    listcar.get(position).getData().get(positionIn).setStatus("1");
                }
                workday = listcar.get(position).getData().get(positionIn).getWorkday();
                status = listcar.get(position).getData().get(positionIn).getStatus();
                oldupdatetime = listcar.get(position).getData().get(positionIn).getUpdatetime();
                post();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // The presenter must exist before setData posts. initRe runs first so the adapter is ready
        // when the schedule response reaches onSuccess.
        presenter = new AppPresenter<>(getActivity(), this);
        initRe();
        setData();
        lineSchColorTip.setVisibility(View.VISIBLE);
        View commonTitle = view.findViewById(R.id.viewStub_common_title);
        commonTitle.setVisibility(View.GONE);
        View common = view.findViewById(R.id.viewStub_common);
        common.setVisibility(View.GONE);
        btnSchNext.setVisibility(View.GONE);
    }

    private void setData() {
        postMode = 1;
        Map<String, String> baseMap = RequestParams.getRequestParams(getContext());
        baseMap.put("carid", carid);
        baseMap.put("storeid", storeid);
        baseMap.put("monthrange", monthrange);
        presenter.doPost(baseMap, "service/deepdriving/api/m.store.car.schedule.get.php");
    }

    /**
     * Reads the fields set by the tap handler, so it runs after them; the user id comes from the
     * "userInfo" preferences and is empty if absent.
     */
    private void post() {
        postMode = 2;
        Map<String, String> baseMap1 = RequestParams.getRequestParams(getContext());
        baseMap1.put("storeid", storeid);
        baseMap1.put("carid", carid);
        baseMap1.put("workday", workday);
        baseMap1.put("status", status);
        baseMap1.put("oldupdatetime", oldupdatetime);
        baseMap1.put("updateuserid", SharedPreferencesUtils.getString(getContext(), "userInfo", "userId", ""));

        presenter.doPost(baseMap1, "service/deepdriving/api/m.store.car.schedule.update.php");
    }

    @Override
    public void onSuccess(BaseModel model) {
        Gson gson = new Gson();
        CommonUtil util = new CommonUtil();
        switch (postMode) {
            case 1:
                CalalendarGetInfo calalendarGetInfo = gson.fromJson(util.getObjectStr(gson, model), CalalendarGetInfo.class);
                listcar.clear();
                listbean.clear();
                // A new month group starts only when an entry's month differs from the previous
                // entry's, so the server's entries must come in date order; a month that
                // reappeared later would get a second group.
                String oldString = "";
                if (calalendarGetInfo.getData().size() > 0) {// 获取月份
                    for (int i = 0; i < calalendarGetInfo.getData().size(); i++) {
                        if (!TextUtils.equals(DateUtils.Month(calalendarGetInfo.getData().get(i).getWorkday()), oldString)) {
                            CarlendarInfo carlendarInfo = new CarlendarInfo();
                            oldString = DateUtils.Month(calalendarGetInfo.getData().get(i).getWorkday());
                            carlendarInfo.setMonth(oldString);
                            listcar.add(listcar.size(), carlendarInfo);
                        }
                    }
                    // Each month group came from at least one entry, so listdetail is never empty
                    // below and get(0) is valid.
                    for (int i = 0; i < listcar.size(); i++) {// 获取日期
                        CarlendarInfo carlendarInfo = listcar.get(i);
                        listdetail = new ArrayList<>();
                        listdetailbean = new ArrayList<>();
                        for (int j = 0; j < calalendarGetInfo.getData().size(); j++) {
                            if (TextUtils.equals(DateUtils.Month(calalendarGetInfo.getData().get(j).getWorkday()), listcar.get(i).getMonth())) {
                                // Only the very first entry of the whole response gets leading
                                // placeholders. If its workday ends in "07", days "01" to "06" are
                                // added with status "6". Later months start at their first
                                // returned day.
                                if (j == 0) {
                                    int firstDay = Integer.valueOf(calalendarGetInfo.getData().get(0).getWorkday().trim().
                                            substring(calalendarGetInfo.getData().get(0).getWorkday().trim().length() - 2, calalendarGetInfo.getData().get(0).getWorkday().trim().length()));
                                    if (firstDay > 1) {
                                        // placeholder days before the first scheduled day of the month
                                        for (int k = 1; k < firstDay; k++) {
                                            CalalendarGetInfo.DataBean dataBean = new CalalendarGetInfo.DataBean();
                                            dataBean.setStatus("6");
                                            if (k < 10) {
                                                dataBean.setWorkday("0" + String.valueOf(k));
                                            } else dataBean.setWorkday(String.valueOf(k));
                                            listdetail.add(listdetail.size(), dataBean);
                                        }
                                    }
                                    int day = Integer.valueOf(calalendarGetInfo.getData().get(j).getWorkday().trim().
                                            substring(calalendarGetInfo.getData().get(j).getWorkday().trim().length() - 2,
                                                    calalendarGetInfo.getData().get(j).getWorkday().trim().length()));
                                    // Here j is 0, so day equals firstDay and the entry is always added.
                                    if (day >= firstDay) {
                                        listdetail.add(listdetail.size(), calalendarGetInfo.getData().get(j));
                                    }
                                } else {
                                    listdetail.add(listdetail.size(), calalendarGetInfo.getData().get(j));
                                }
                            }
                            // Once a month holds more than 32 cells, j is set to the list size,
                            // which ends the scan for that month.
                            if (listdetail.size() > 32) {
                                j = calalendarGetInfo.getData().size();
                            }
                        }
                        int weeks = 0;
                        // When the month starts with a placeholder, its weekday comes from the
                        // last entry's date with its last two characters replaced by the
                        // placeholder's day, "01". Otherwise the first real day's workday is used
                        // directly.
                        if (Integer.valueOf(listdetail.get(0).getStatus()) == 6) {
                            weeks = DateUtils.getWeekInt(listdetail.get(listdetail.size() - 1).getWorkday().substring(0, listdetail.get(listdetail.size() - 1).getWorkday().length() - 2) + listdetail.get(0).getWorkday());
                        } else {
                            weeks = DateUtils.getWeekInt(listdetail.get(0).getWorkday());
                        }
                        // leading weekday cells so the first day lines up with its weekday column
                        for (int j = 0; j < weeks; j++) {
                            // Each filler cell gets status "7" and a label built from its column
                            // index.
                            CalalendarGetInfo.DataBean dataBean = new CalalendarGetInfo.DataBean();
                            dataBean.setStatus("7");
                            dataBean.setWorkday("星期" + j);
                            listdetailbean.add(listdetailbean.size(), dataBean);
                        }
                        // Inserting at j + weeks appends, because listdetailbean already holds the
                        // filler cells. Example: when getWeekInt returns 3, fillers take indices 0
                        // to 2 and the first day lands at 3.
                        for (int j = 0; j < listdetail.size(); j++) {
                            CalalendarGetInfo.DataBean dataBean = listdetail.get(j);
                            listdetailbean.add(j + weeks, dataBean);

                        }
                        carlendarInfo.setData(listdetailbean);
                        listbean.add(listbean.size(), carlendarInfo);
                    }
                    // Copying listbean into listcar keeps the reference given to the adapter in
                    // initRe before it is notified.
                    listcar.clear();
                    listcar.addAll(listbean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // postMode 2 is set only by a tap, so selectMonth and selectDay still point at the
                // tapped cell that receives the returned update time.
                SaveResultInfo saveResultInfo = gson.fromJson(util.getObjectStr(gson, model), SaveResultInfo.class);
                this.saveResultInfo = saveResultInfo;
                listcar.get(selectMonth).getData().get(selectDay).setUpdatetime(saveResultInfo.getData().getUpdatetime());
                adapter.notifyDataSetChanged();
                ToastUtil.showToast("修改成功！");
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(int errorId, String Msg) {
        // A day update that failed gives the day back the status the server still holds: only
        // days at "1" and "5" take taps, so toggling again restores it.
        if (postMode == 2) {
            CalalendarGetInfo.DataBean day = listcar.get(selectMonth).getData().get(selectDay);
            day.setStatus(TextUtils.equals(day.getStatus(), "1") ? "5" : "1");
        }
        // Error code 5 opens the login screen. Any other code with a message shows that message,
        // and a null or empty message shows the code itself.
        if (Msg != null && !TextUtils.isEmpty(Msg)) {
            if (errorId == 5) {
                ActivityUtil.getInstance().onNext(getContext(), LoginActivity.class);
            } else {
                ToastUtil.showToast(Msg);
            }
        } else {
            ToastUtil.showToast(String.valueOf(errorId));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_calendar;
    }

    @Override
    public void onClick(View view) {

    }
}
