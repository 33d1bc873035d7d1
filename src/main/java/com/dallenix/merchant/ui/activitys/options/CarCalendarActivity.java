/*
 * Shows one vehicle's booking calendar for the store saved in preferences and lets the user toggle
 * days before moving on to pricing. initView loads six months of schedule. onSuccess, branching on
 * postMode, groups the returned days into per-month lists padded with placeholder cells and
 * refreshes an adapter that shares the listcar instance. Each tap flips a day's status and records
 * or drops its position in changeItem. The next button turns those positions into a JSON schedule
 * list and posts it, opening PriceActivity on success, or opens PriceActivity at once when nothing
 * was toggled.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CalalendarGetInfo;
import com.dallenix.merchant.model.entity.CarlendarInfo;
import com.dallenix.merchant.model.entity.IntegerInfo;
import com.dallenix.merchant.model.entity.ScheduleList;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.adapter.CarCalendarOutAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both server requests report back through the AppView callbacks onSuccess and showMsg; postMode
 * tells them apart.
 */
public class CarCalendarActivity extends BaseActivity implements AppView {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.calendar_time)
    RecyclerView calendarTime;
    @BindView(R.id.line_sch_color_tip)
    LinearLayout lineSchColorTip;
    @BindView(R.id.btn_sch_next)
    Button btnSchNext;

    private AppPresenter presenter;
    private CarCalendarOutAdapter adapter;
    private String carid = "";
    private String storeid = "";
    private List<CalalendarGetInfo.DataBean> data = new ArrayList<>();
    /**
     * Pairs of (month index in listcar, cell index inside that month) toggled since the activity
     * started, in click order; a pair appears at most once because a second tap on it removes it.
     */
    private List<IntegerInfo> changeItem = new ArrayList<>();
    //标记点击的item是否已被修改过（再次点击即撤销修改）
    private boolean isRESET = false;
    //post类型 1、获取日历 2、提交日历修改
    private int postMode = -1;
    /**
     * Rebuilt by setShede from changeItem; its size decides whether the next button posts or
     * navigates directly.
     */
    List<ScheduleList.ScheduleListBean> schedulelistbean = new ArrayList<>();
    /**
     * JSON form of schedulelistbean, sent as the "schedulelist" parameter by post().
     */
    private String schedulelist = "";
    //日历重新加载
    private List<CarlendarInfo> listcar = new ArrayList<CarlendarInfo>();
    /**
     * Staging list used while onSuccess rebuilds the months; its contents are copied into listcar
     * at the end.
     */
    private List<CarlendarInfo> listbean = new ArrayList<CarlendarInfo>();
    /**
     * Working lists for one month at a time: listdetail holds the days, listdetailbean the weekday
     * padding followed by those days.
     */
    private List<CalalendarGetInfo.DataBean> listdetail = new ArrayList<CalalendarGetInfo.DataBean>();
    private List<CalalendarGetInfo.DataBean> listdetailbean = new ArrayList<CalalendarGetInfo.DataBean>();

    @Override
    protected void initView() {

        // Created before setData runs, because setData posts through it.
        presenter = new AppPresenter(this, this);
        //获取 车辆id
        carid = getIntent().getStringExtra("carid");
        //门店id
        storeid = SharedPreferencesUtils.getString(CarCalendarActivity.this, "userInfo", "userStoreid", "");
        // initRe must run before setData so the adapter exists when the response reaches onSuccess
        // and calls notifyDataSetChanged.
        initRe();
        setData();
        imageTestBack.setOnClickListener(this);
        btnSchNext.setOnClickListener(this);
    }

    private void initRe() {
        calendarTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 数据
        if (adapter == null) {
            // The adapter keeps the listcar reference, so later clear/addAll calls on listcar
            // followed by notifyDataSetChanged are enough to redraw.
            adapter = new CarCalendarOutAdapter(listcar, this, 1);
        }
        calendarTime.setAdapter(adapter);

        // Starts each setup with no recorded toggles, so positions from an earlier load cannot be
        // submitted.
        changeItem.clear();

        adapter.setOnItemClickListener(new CarCalendarOutAdapter.OnItemClickListener() {

            @Override
            public void onItemFirstClick(int position, int position2) {
                // A status of "1" becomes "5"; any other status, "5" included, becomes "1".
                if (TextUtils.equals(listcar.get(position).getData().get(position2).getStatus(), "1")) {
                    listcar.get(position).getData().get(position2).setStatus("5");
                } else {
                    listcar.get(position).getData().get(position2).setStatus("1");
                }

                // Edits go to a copy, arrayList, and are copied back into changeItem at the end.
                int modifyitemsnum = changeItem.size();
                List<IntegerInfo> arrayList = new ArrayList<>();
                //添加
                arrayList.addAll(changeItem);
                if (modifyitemsnum > 0) {
                    // Removing by index i is correct because arrayList starts as an exact copy of
                    // changeItem and a pair occurs at most once, so at most one element is removed
                    // and earlier indices have not shifted.
                    for (int i = 0; i < modifyitemsnum; i++) {
                        //判断该item是否被修改过
                        if (changeItem.get(i).getPosition() == position && changeItem.get(i).getPosition2() == position2) {
                            //修改过 则标记
                            isRESET = true;
                            //移除
                            arrayList.remove(i);

                        }
                    }
                }

                // A matching pair means this tap reverses an earlier one. The status is already
                // back to its old value and the pair is already removed, so only the flag is
                // cleared.
                if (isRESET == true) {//如果为true 则此时为RESET
                    //为下次判断提供条件
                    isRESET = false;
                    //因为原有动作为取消所以不用在改变集合中处理新的元素
                    //并且在for循环中:一次只会做一项操作,所以不用标记




                } else {

                    IntegerInfo integerInfo = new IntegerInfo();
                    integerInfo.setPosition(position);
                    integerInfo.setPosition2(position2);
                    // With no removal, arrayList holds exactly modifyitemsnum items, so inserting
                    // at that index appends: with three recorded toggles, the new pair goes to
                    // index 3.
                    arrayList.add(modifyitemsnum, integerInfo);

                }
                //重新赋值
                changeItem.clear();
                changeItem.addAll(arrayList);
                // Redraws the flipped status; the positions list itself is not shown.
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void setData() {
        //post类型 1. 获取日历
        postMode = 1;
        final Map<String, String> params = RequestParams.getRequestParams(this);
        //车辆id
        params.put("carid", carid);
        //门店id
        params.put("storeid", storeid);
        //日期范围 月份
        params.put("monthrange", "6");

        // The answer arrives in onSuccess, which takes the calendar-building branch because
        // postMode is 1.
        presenter.doPost(params, "service/deepdriving/api/m.store.car.schedule.get.php");
    }

    @Override
    protected int getLayoutId() {
        //将此activity置于堆栈中
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_calendar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity registration made in getLayoutId.
        ActivityManager.getInstance().killActivity(CarCalendarActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_sch_next:
                // Runs first so the size check below reflects the current toggles.
                setShede();
                if(schedulelistbean.size()>0){
                    // Blocks repeat taps while the request runs; onSuccess case 2 and showMsg
                    // enable it again.
                    btnSchNext.setEnabled(false);
                    post();
                }else {
                    // Nothing was toggled, so there is nothing to submit and the pricing screen
                    // opens directly with the car id.
                    ActivityUtil.getInstance().onNext(CarCalendarActivity.this, PriceActivity.class, "carid", carid);
                }
                break;

            default:

        }
    }

    //添加设置
    private void setShede() {
        //集合的生成
        schedulelistbean.clear();
        // For each recorded pair the loops find the matching day: pair (1, 9) reads
        // listcar.get(1).getData().get(9). The status string is parsed as an integer, so "5" is
        // sent as 5.
        for (int i = 0; i < changeItem.size(); i++) {
            for (int j = 0; j < listcar.size(); j++) {
                if (changeItem.get(i).getPosition() == j) {
                    for (int k = 0; k < listcar.get(j).getData().size(); k++) {
                        if (changeItem.get(i).getPosition2() == k) {
                            ScheduleList.ScheduleListBean scheduleListBean = new ScheduleList.ScheduleListBean();
                            //状态
                            scheduleListBean.setStatus(Integer.valueOf(listcar.get(j).getData().get(k).getStatus()));
                            //更新时间
                            scheduleListBean.setUpdatetime(listcar.get(j).getData().get(k).getUpdatetime());
                            //日期
                            scheduleListBean.setWorkday(listcar.get(j).getData().get(k).getWorkday());

                            // Places the entry for changeItem item i at index i, keeping the
                            // request in click order.
                            schedulelistbean.add(i, scheduleListBean);
                        }
                    }
                }

            }
        }
        //集合转字符串
        Gson gson = new Gson();
        // Serialized here so post() can send it as a plain string parameter.
        schedulelist = new CommonUtil().getObjectStr(gson, schedulelistbean);

    }

    private void post() {

        // Set before the request so onSuccess takes the navigation branch.
        postMode = 2;
        final Map<String, String> params = RequestParams.getRequestParams(this);
        //门店id
        params.put("storeid", storeid);
        //车辆id
        params.put("carid", carid);
        //schedulelist
        params.put("schedulelist", schedulelist);
        //更新人id
        params.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));

        // On success onSuccess opens PriceActivity; on failure showMsg enables the button again.
        presenter.doPost(params, "service/deepdriving/api/m.store.car.schedule.reset.php");
    }

    @Override
    public void onSuccess(BaseModel model) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        // postMode is the only link between a response and its request; it holds the mode of the
        // most recent doPost call.
        switch (postMode) {
            case 1:
                //获取数据

                CalalendarGetInfo calalendarGetInfo = gson.fromJson(commonUtil.getObjectStr(gson, model), CalalendarGetInfo.class);
                //对请求回来的数据进行重新加载
                listcar.clear();
                // Cleared together with listcar so a repeated load does not append months twice.
                listbean.clear();
                // With no days returned, listcar stays cleared and the adapter is not notified.
                if (calalendarGetInfo.getData().size() > 0) {
                    String mouth = "";
                    for (int i = 0; i < calalendarGetInfo.getData().size(); i++) {
                        // A new month entry starts whenever a day's month differs from the
                        // previous day's, so days that arrive in date order give one entry per
                        // month, in order.
                        if (!TextUtils.equals(DateUtils.Month(calalendarGetInfo.getData().get(i).getWorkday()), mouth)) {
                            CarlendarInfo carlendarInfo = new CarlendarInfo();
                            mouth = DateUtils.Month(calalendarGetInfo.getData().get(i).getWorkday());
                            carlendarInfo.setMonth(mouth);
                            int j = listcar.size();
                            // j equals the current size, so this appends.
                            listcar.add(j, carlendarInfo);
                        }
                    }
                    for (int i = 0; i < listcar.size(); i++) {
                        CarlendarInfo carlendarInfo = listcar.get(i);
                        // Fresh lists for every month, because each listdetailbean is handed to
                        // that month's CarlendarInfo and must not be shared.
                        listdetail = new ArrayList<CalalendarGetInfo.DataBean>();
                        listdetailbean = new ArrayList<CalalendarGetInfo.DataBean>();
                        for (int j = 0; j < calalendarGetInfo.getData().size(); j++) {
                            // Collects every returned day whose month matches this entry, scanning
                            // the whole response each time.
                            if (TextUtils.equals(DateUtils.Month(calalendarGetInfo.getData().get(j).getWorkday()), listcar.get(i).getMonth())) {
                                // Only the first day returned can start mid-month. Its last two
                                // characters give the day of month. A workday ending in "15" adds
                                // fourteen status "6" placeholders numbered "01" to "14", whose
                                // workday is only that number.
                                if (j == 0) {
                                    // Despite its name, week holds the day of month taken from the
                                    // last two characters of the first workday, before trimming or
                                    // padding.
                                    int week = Integer.valueOf(calalendarGetInfo.getData().get(0).getWorkday().trim().substring(calalendarGetInfo.getData().get(0).getWorkday().trim().length() - 2, calalendarGetInfo.getData().get(0).getWorkday().trim().length()));
                                    if (week > 1) {
                                        for (int k = 1; k < week; k++) {
                                            CalalendarGetInfo.DataBean dateInfo = new CalalendarGetInfo.DataBean();
                                            dateInfo.setStatus("6");
                                            String string;
                                            if (k < 10) {
                                                string = "0" + String.valueOf(k);
                                            } else {
                                                string = k + "";
                                            }
                                            dateInfo.setWorkday(string);
                                            int h = listdetail.size();
                                            listdetail.add(h, dateInfo);
                                        }
                                        // Since j is 0 here, this compares the first day with
                                        // itself, so the day is appended right after its
                                        // placeholders.
                                        if (Integer.valueOf(calalendarGetInfo.getData().get(j).getWorkday().trim().substring(calalendarGetInfo.getData().get(j).getWorkday().trim().length() - 2, calalendarGetInfo.getData().get(j).getWorkday().trim().length())) >= week) {
                                            int h = listdetail.size();
                                            listdetail.add(h, calalendarGetInfo.getData().get(j));
                                        }
                                    } else {
                                        //第一天就是该月1号 无需补位
                                        int h = listdetail.size();
                                        listdetail.add(h, calalendarGetInfo.getData().get(j));
                                    }
                                } else {
                                    int h = listdetail.size();
                                    listdetail.add(h, calalendarGetInfo.getData().get(j));
                                }
                            }
                            // When a month's list passes 32 cells, setting j to the data size ends
                            // the scan of the remaining days for this month.
                            if (listdetail.size() > 32) {
                                j = calalendarGetInfo.getData().size();
                            }
                        }
                        // The number of leading cells needed before the month's first entry. If
                        // that entry is a status "6" placeholder its workday is "01", so the
                        // first-of-month date is rebuilt from the last day's workday minus its
                        // final two characters plus "01".
                        int weekcount;
                        //获取该月第一天是星期几
                        if (Integer.valueOf(listdetail.get(0).getStatus()) == 6) {
                            //如果没有第一天 则使用有的天数 推算
                            weekcount = DateUtils.getWeekInt(listdetail.get(listdetail.size() - 1).getWorkday().substring(0, listdetail.get(listdetail.size() - 1).getWorkday().length() - 2) + listdetail.get(0).getWorkday());
                        } else {
                            weekcount = DateUtils.getWeekInt(listdetail.get(0).getWorkday());
                        }


                        //补位
                        for (int k = 0; k < weekcount; k++) {
                            // Adds weekcount status "7" padding cells labelled 星期0, 星期1 and so on.
                            // They are followed by the days, each stored at index j + weekcount,
                            // which is always the current end of the list.
                            CalalendarGetInfo.DataBean dateInfo = new CalalendarGetInfo.DataBean();
                            dateInfo.setStatus("7");
                            dateInfo.setWorkday("星期" + k);
                            int h = listdetailbean.size();
                            listdetailbean.add(h, dateInfo);
                        }
                        //正式数据添加
                        for (int j = 0; j < listdetail.size(); j++) {
                            //添加完补位数据之后
                            CalalendarGetInfo.DataBean dateInfo = listdetail.get(j);
                            //添加正式数据
                            listdetailbean.add(j + weekcount, dateInfo);
                        }
                        //添加完补位和正式数据之后集合存放到CarlendarInfo 月分区
                        carlendarInfo.setData(listdetailbean);
                        int j = listbean.size();
                        // Appends the finished month; listbean ends with the same CarlendarInfo
                        // objects that listcar held, now filled with data.
                        listbean.add(j, carlendarInfo);

                    }
                    //添加完所有数据之后集合存放到 总日历集合
                    listcar.clear();
                    // Refills the list the adapter holds, instead of replacing it, so the adapter
                    // sees the new months.
                    listcar.addAll(listbean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                //跳转
                btnSchNext.setEnabled(true);
                // The schedule was saved, so the button is usable again if the user comes back,
                // and the pricing screen opens with the car id.
                ActivityUtil.getInstance().onNext(CarCalendarActivity.this, PriceActivity.class, "carid", carid);

                break;

            default:
        }

    }

    @Override
    public void showMsg(int showMsg, String msg) {
        // Any failure or message enables the next button again, undoing the disable done before
        // post().
        btnSchNext.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            if (showMsg == 5) {
                // Code 5 also opens the login screen; the message is still shown.
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);

        } else {
            // With no message text, the numeric code itself is shown.
            ToastUtil.showToast(String.valueOf(showMsg));
        }
    }
}
