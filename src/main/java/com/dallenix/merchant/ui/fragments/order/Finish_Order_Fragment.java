/*
 * Shows a paged list of store orders requested with filterstatus "3" from the same order-list
 * service, through AppPresenter. getLayoutId names the layout for BaseFragment, and initView sets
 * up the XRecyclerView, the empty-list header and the adapter, then asks for the first page. All
 * requests go through initData, and the action field tells onSuccess whether to replace the list
 * or append a page. The first page is fetched again when the fragment becomes visible after setup,
 * and when it resumes after the detail or login screen.
 */
package com.dallenix.merchant.ui.fragments.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.OrderListBeen;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.adapter.OrderListAdapter;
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

public class Finish_Order_Fragment extends BaseFragment implements AppView, XRecyclerView.LoadingListener {

    @BindView(R.id.xrl_order_list)
    XRecyclerView xrlOrderList;
    private AppPresenter presenter;
    private String showrows = "20";
    /**
     * Paging cursor sent by initData: "0" for a first page, or the last loaded row number for load
     * more.
     */
    private String prevrows = "0";
    private String ispending = "2";
    private String filterstatus = "3";
    private OrderListAdapter orderAdapter;
    // 1 = initial load, 2 = pull to refresh, 3 = load more
    private int action = -1;
    TextView tvNoOrder;
    Unbinder unbinder;
    private List<OrderListBeen.DataBean.OrderlistBean> orderlist = new ArrayList<>();
    /**
     * Set before opening the detail or login screen; onResume clears it and reloads the first
     * page.
     */
    private boolean isReset = false;

    @Override
    protected int getLayoutId() {
        // Reuses the fragment_doing__order layout, which holds the xrl_order_list view bound
        // above.
        return R.layout.fragment_doing__order;
    }

    @Override
    protected void initView(View view) {
        presenter = new AppPresenter<Finish_Order_Fragment>(getActivity(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xrlOrderList.setLayoutManager(manager);
        xrlOrderList.setHasFixedSize(true);
        xrlOrderList.setLoadingMoreProgressStyle(25);//设置加载风格
        xrlOrderList.setRefreshProgressStyle(25);//设置下拉刷新风格
        xrlOrderList.setPullRefreshEnabled(true);
        xrlOrderList.setLoadingMoreEnabled(true);
        xrlOrderList.setLoadingListener(this);
        View headerView = View.inflate(getContext(), R.layout.head_item_no_data, null);
        tvNoOrder = (TextView) headerView.findViewById(R.id.tv_no_order);
        xrlOrderList.addHeaderView(headerView);
        // The adapter shares the orderlist instance that onSuccess fills, so the list must be
        // changed in place and never replaced.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(orderlist);
        }

        action = 1;
        prevrows = "0";
        initData();
        // From here on, setUserVisibleHint may reload the first page, since presenter now exists.
        isFirt = true;
        xrlOrderList.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks a reload for when this fragment resumes after the detail screen closes.
                isReset = true;
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("orderid", orderlist.get(position).getOrderid());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        Map<String, String> params = RequestParams.getRequestParams(getContext());
        params.put("prevrows", prevrows);
        params.put("showrows", showrows);
        params.put("ispending", ispending);
        params.put("filterstatus", filterstatus);
        // The store id is read from the saved user info preferences.
        params.put("storeid", SharedPreferencesUtils.getString(getContext(), "userInfo", "userStoreid", ""));
        LogUtil.e("111111132", params);
        presenter.doPost(params, "service/deepdriving/api/m.store.order.list.php");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when isReset was set, so an ordinary resume sends no request.
        if (isReset) {
            isReset = false;
            action = 1;
            prevrows = "0";
            initData();
        }

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        LogUtil.e("111111142", baseModel);
        Gson gson = new Gson();
        // The reply is turned into a JSON string and parsed by Gson into OrderListBeen.
        String json = new CommonUtil().getObjectStr(gson, baseModel);
        OrderListBeen orderListBeen = gson.fromJson(json, OrderListBeen.class);
        OrderListBeen.DataBean orderL = orderListBeen.getData();
        if (orderL != null) {
            // Hidden first; cases 1 and 2 then set it from the new list size, while load more
            // leaves it hidden.
            tvNoOrder.setVisibility(View.GONE);
            switch (action) {
                case 1:
                    orderlist.clear();
                    orderlist.addAll(orderL.getOrderlist());
                    orderAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    break;
                case 2:
                    orderlist.clear();
                    orderlist.addAll(orderL.getOrderlist());
                    orderAdapter.notifyDataSetChanged();
                    xrlOrderList.refreshComplete();
                    updateEmptyView();
                    break;
                case 3:
                    // A reply with 0 rows sets noMore so the footer stops loading; a non-empty
                    // page adds its rows and clears noMore.
                    if (orderL.getOrderlist().size() > 0) {
                        orderlist.addAll(orderL.getOrderlist());
                        orderAdapter.notifyDataSetChanged();
                        xrlOrderList.setNoMore(false);
                    } else {
                        xrlOrderList.setNoMore(true);
                    }
                    xrlOrderList.loadMoreComplete();
                    break;
            }
        } else {
            // The reply has no data object: only the empty text is shown, and the list is kept.
            tvNoOrder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showMsg(int status, String message) {
        if (!TextUtils.isEmpty(message)) {
            // Status 5 with a message opens login and marks the list for reload on resume. Any
            // other status with a message shows it, and an empty message shows the status number.
            if (status == 5) {
                isReset = true;
                ActivityUtil.getInstance().onNext(getContext(), LoginActivity.class);
            } else {
                ToastUtil.showToast(message);
            }
        } else {
            ToastUtil.showToast(String.valueOf(status));
        }
        // A failed pull-to-refresh stops its spinner, so the list can be pulled again.
        if (action == 2) xrlOrderList.refreshComplete();
    }

    /**
     * Becomes true only in initView, so setUserVisibleHint cannot call initData before presenter
     * exists.
     */
    private boolean isFirt = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the first page each time the fragment becomes visible after setup.
        if (isVisibleToUser && isFirt) {
            action = 1;
            prevrows = "0";
            initData();
        }
    }

    private void updateEmptyView() {
        if (orderlist.size() < 1) {
            tvNoOrder.setVisibility(View.VISIBLE);
        } else {
            tvNoOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        action = 2;
        // A refresh restarts from row 0, and the reply replaces the list.
        prevrows = "0";
        initData();
    }

    @Override
    public void onLoadMore() {
        action = 3;
        // The cursor is the last loaded order's row number. For example, a last row numbered 20
        // sends prevrows 20 with showrows 20. With an empty list, the previous cursor is kept.
        if (orderlist.size() > 0)
            prevrows = orderlist.get(orderlist.size() - 1).getRowno();
        initData();
    }

    @Override
    public void onClick(View v) {

    }
}
