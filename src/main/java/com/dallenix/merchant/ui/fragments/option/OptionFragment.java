/*
 * Shows a merchant's car listings in a pull-to-refresh list, with unpublished cars placed before
 * published ones, and lets the user add a car, open one, or long-press one to delete it. The list
 * fetch and the delete both go through one presenter. The shared postAction field tells onSuccess
 * which reply it is handling, and action tells it whether to replace or append the lists. Adapter
 * positions are mapped onto the two lists by subtracting the unpublished count. Screens opened
 * from here set isReset so that onResume fetches the list again on return.
 */
package com.dallenix.merchant.ui.fragments.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.config.CarAddListInfo;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.options.CarDetailActivity;
import com.dallenix.merchant.ui.activitys.options.CarOptionAddActivity;
import com.dallenix.merchant.ui.adapter.OptionAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @function 商家车源管理界面
 *
 */
public class OptionFragment extends BaseFragment implements AppView, XRecyclerView.LoadingListener {
    @BindView(R.id.xrc_option_list)
    XRecyclerView xrcOptionList;             //车源列表
    @BindView(R.id.text_add_new)
    TextView textAddNew;                     //右上角添加车源

    private TextView text_dialog_title;      //确认提示框标题

    private OptionAdapter adapter;           //显示数据适配器
    private AppPresenter presenter;           //网络请求
    private int status = -1;                        //数据状态：1 无车源，2 有车源
    private String storeid = "";                          //商家id
    private String showrows = "10";                       //显示条数
    private String prevrows = "0";                        //位置
    /**
     * Adapter position of the car picked for deletion, or -1 when none is pending; it stays set if
     * the dialog is closed by touching outside it.
     */
    private int delectPosition = -1;           //刪除操作时位置
    private Dialog dialog;                      //刪除操作确认提示框
    /**
     * Not reset after a request, so a later fetch from onHiddenChanged or onResume is handled with
     * whichever action was last set.
     */
    private int action = 1;                               //加载动作标识：1 初始，2 下拉刷新，3 上拉加载
    private List<CarAddListInfo.DataBean.ReleasedBean> released = new ArrayList<>();     //已发布数据
    private List<CarAddListInfo.DataBean.UnreleasedBean> unreleased = new ArrayList<>(); //未发布
    /**
     * Set before opening another screen so that onResume reloads the list once on return and then
     * clears it.
     */
    private boolean isReset = false;                       //是否刷新数据标识
    /**
     * 1 for a list fetch and 2 for a delete; onSuccess reads it to route the reply, so it must be
     * set before each doPost.
     */
    private int postAction = -1;                            //网络请求动作标识
    private String carid = "";                              //车源id
    private String oldupdatetime = "";                      //车源最后一次更新时间

    @Override
    protected void initView(View view) {
        textAddNew.setText("+");
        textAddNew.setOnClickListener(this);
        presenter = new AppPresenter(getActivity(), OptionFragment.this);
        getData();
        initXRCView();
    }

    /**
     * @function 获取车源列表数据
     */
    private void getData() {
        // Must be set before the post so that onSuccess parses the reply as a list.
        postAction = 1;
        // The store id is read again from preferences on each call and defaults to empty.
        storeid = SharedPreferencesUtils.getString(getContext(), "userInfo", "userStoreid", "");
        Map map = RequestParams.getRequestParams(getContext());
        map.put("storeid", storeid);
        presenter.doPost(map, "service/deepdriving/api/m.store.car.list.php");
    }

    /**
     * @function 车源显示列表
     */
    private void initXRCView() {
        xrcOptionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        xrcOptionList.setHasFixedSize(true);
        xrcOptionList.setItemAnimator(new DefaultItemAnimator());
        xrcOptionList.setLoadingMoreProgressStyle(25);
        xrcOptionList.setRefreshProgressStyle(25);
        xrcOptionList.setPullRefreshEnabled(true);
        // With load-more switched off here, only pull-to-refresh changes action from the list
        // itself.
        xrcOptionList.setLoadingMoreEnabled(false);
        xrcOptionList.setLoadingListener(this);
        // Created once with the fragment's two lists; onSuccess changes those lists and then calls
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new OptionAdapter(getContext(), released, unreleased);
        }
        xrcOptionList.setAdapter(adapter);
        //内容条目点击事件
        adapter.setOnItemClickListener(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Adapter positions list unpublished cars first, then published ones. With 3
                // unpublished and 5 published, position 4 opens the detail screen for released
                // index 1.
                if (position < unreleased.size()) {
                    isReset = true;
                    Intent intent = new Intent(getContext(), CarOptionAddActivity.class);
                    intent.putExtra("carid", unreleased.get(position).getCarid());
                    intent.putExtra("storeid", unreleased.get(position).getStoreid());
                    // Passes status -1 with the car's ids, whereas both add buttons pass status 1.
                    intent.putExtra("status", -1);
                    startActivity(intent);
                } else {
                    isReset = true;
                    Intent intent= new Intent(getContext(), CarDetailActivity.class);
                    intent.putExtra("carid",released.get(position - unreleased.size()).getCarid());
                    intent.putExtra("storeid",released.get(position - unreleased.size()).getStoreid());
                    intent.putExtra("title",released.get(position - unreleased.size()).getTypenm());
                    startActivity(intent);
                }
            }
        },
                //底部 添加车源点击
                new OptionAdapter.OnBotttomClickListener() {
                    @Override
                    public void onBotttomClick(int position) {
                        isReset = true;
                        ActivityUtil.getInstance().onNext(getContext(), CarOptionAddActivity.class, "status", 1);
                    }
                },
                //车源内容长按事件(刪除)
                new OptionAdapter.OnItemLongClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vib.vibrate(70);
                        // Kept until the confirm button calls postDelect, which resolves it to a
                        // car.
                        delectPosition = position;
                        show("确定要删除此车源吗?");
                    }
                });
    }


    //确认提示框初始化
    private void show(String title) {
        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(getContext(), R.style.AnimationPreview);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_common_dialog_judge, null);
        text_dialog_title = (TextView) view.findViewById(R.id.text_dialog_title);
        text_dialog_title.setText(title);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.text_dialog_define_go).setOnClickListener(this);
        view.findViewById(R.id.text_dialog_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        //设置显示位置
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Divides before multiplying, so the result is truncated; a display 1080 pixels wide gives
        // 1080 / 5 * 4 = 864.
        p.width = size.x / 5 * 4;
        //点击外部可关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Registered after show. It clears the field however the dialog closes, including by an
        // outside touch, so the next show starts fresh.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add_new:             //添加车源
                isReset = true;
                ActivityUtil.getInstance().onNext(getContext(), CarOptionAddActivity.class, "status", 1);
                break;
            // Dismisses first and then sends the delete for delectPosition; the row is removed
            // locally only when the server reply reaches onSuccess.
            case R.id.text_dialog_define_go:     //确认刪除
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                postDelect();
                break;
            case R.id.text_dialog_cancel:       //取消刪除
                delectPosition = -1;
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
        }
    }

    /**
     * @param position 移除刪除的车源位置
     * @function 删除车源后，移除已经删除的车源
     */
    private void removeItem(int position) {
        // Uses the same position split as the click handler; an index beyond both lists makes the
        // released remove throw.
        if (position < unreleased.size()&&unreleased.size()>0) {
            unreleased.remove(position);
        } else {
            released.remove(position - unreleased.size());
        }
        LogUtil.e("111111132",unreleased);
        LogUtil.e("111111132",released);
        delectPosition = -1;
        // A full refresh, because removing from either list shifts every later position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible again after being hidden.
        if (!hidden) {
            LogUtil.e("111111",hidden);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReset) {
            isReset = false;
            getData();
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Skips replies that arrive after the activity is gone or is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CommonUtil util = new CommonUtil();
        Gson gson = new Gson();
        switch (postAction) {
            case 1:
                try {
                    // The reply is converted through getObjectStr and parsed into CarAddListInfo.
                    CarAddListInfo info = gson.fromJson(util.getObjectStr(gson, baseModel), CarAddListInfo.class);
                    if (info.getData() != null) {
                        switch (action) {
                            case 1:             //初始数据加载
                                // The initial load replaces both lists rather than appending to
                                // them.
                                released.clear();
                                unreleased.clear();
                                released.addAll(info.getData().getReleased());
                                unreleased.addAll(info.getData().getUnreleased());
                                adapter.notifyDataSetChanged();
                                // The non-short-circuit | checks both sizes; status becomes 2 when
                                // either list has a car and 1 when both are empty.
                                if (released.size() > 0 | unreleased.size() > 0) status = 2;
                                else status = 1;
                                break;
                            case 2:             //下拉刷新
                                released.clear();
                                unreleased.clear();
                                released.addAll(info.getData().getReleased());
                                unreleased.addAll(info.getData().getUnreleased());
                                // Stops the pull-to-refresh spinner before redrawing.
                                xrcOptionList.refreshComplete();
                                adapter.notifyDataSetChanged();
                                if (released.size() > 0 | unreleased.size() > 0) status = 2;
                                else status = 1;
                                break;
                            case 3:             //上拉加载
                                xrcOptionList.loadMoreComplete();
                                // An empty page turns on the list's no-more state; a page with any
                                // car appends to both lists and turns that state off.
                                if (info.getData().getReleased().size() > 0 | info.getData().getUnreleased().size() > 0) {
                                    released.addAll(info.getData().getReleased());
                                    unreleased.addAll(info.getData().getUnreleased());
                                    adapter.notifyDataSetChanged();
                                    xrcOptionList.setNoMore(false);
                                } else {
                                    xrcOptionList.setNoMore(true);
                                }
                                break;
                        }
                    } else {
                        // Null data is treated as a server error; its message is shown and the
                        // lists keep their contents.
                        ToastUtil.showToast(info.getError());
                    }
                } catch (Exception e) {
                    // Any parse failure lands here, including a null released or unreleased list
                    // passed to addAll. The lists may be cleared by then, and a pull-to-refresh
                    // still waits for its end.
                    ToastUtil.showToast("您当前没有车源");
                    if (action == 2) xrcOptionList.refreshComplete();
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:                 //刪除车源
                // Drops the confirmed row locally instead of fetching the list again.
                removeItem(delectPosition);
                break;
        }
    }

    @Override
    public void showMsg(int code, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            // Code 5 opens the login screen and sets isReset, so the list reloads when the user
            // comes back.
            if (code == 5) {
                isReset = true;
                ActivityUtil.getInstance().onNext(getContext(), LoginActivity.class);
            }
            ToastUtil.showToast(desc);
            // A failed pull-to-refresh also stops its spinner.
            if (action == 2) xrcOptionList.refreshComplete();
        } else {
            // Without a description, the numeric code is shown and a running refresh or load-more
            // spinner is stopped.
            ToastUtil.showToast(String.valueOf(code));
            LogUtil.e( "1111111123",action);
            switch (action) {
                case 1:
                    break;
                case 2:             //下拉刷新
                    xrcOptionList.refreshComplete();
                    adapter.notifyDataSetChanged();
                    break;
                case 3:             //上拉加载
                    xrcOptionList.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_option;
    }

    @Override
    public void onRefresh() {
        // Marks the reply as a refresh, so onSuccess replaces the lists and ends the spinner.
        action = 2;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Sends the same request as a refresh; onSuccess appends whatever comes back.
        action = 3;
        getData();
    }

    /**
     * @function 提交车源刪除
     */
    private void postDelect() {
        // Routes the reply to removeItem in onSuccess.
        postAction = 2;
        LogUtil.e("111111134",delectPosition);
        // Each delete creates a new presenter bound to this fragment as its view.
        presenter = new AppPresenter(getActivity(), OptionFragment.this);
        Map map = RequestParams.getRequestParams(getContext());
        map.put("updateuserid", SharedPreferencesUtils.getString(getContext(), "userInfo", "userId", null));
        // Looks up the car's id and last update time with the same position split; both are sent
        // with the delete request.
        if (delectPosition < unreleased.size()&&unreleased.size() > 0) {
            carid = unreleased.get(delectPosition).getCarid();
            oldupdatetime = unreleased.get(delectPosition).getUpdatetime();
        } else {
            carid = released.get(delectPosition - unreleased.size()).getCarid();
            oldupdatetime = released.get(delectPosition - unreleased.size()).getUpdatetime();
        }
        map.put("carid", carid);
        map.put("oldupdatetime", oldupdatetime);
        LogUtil.e("111111134",map);
        presenter.doPost(map, "service/deepdriving/api/m.store.car.delete.php");
    }
}
