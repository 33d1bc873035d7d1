/*
 * Shows a paged list of store orders, fetched by posting fixed filter values and a row cursor to
 * the order-list service through AppPresenter. initView sets up the XRecyclerView, a header
 * holding the empty-list text and the adapter over orderlist, then asks for the first page. Every
 * request goes through initData. The action field records whether the reply should replace the
 * list (first load, pull to refresh) or append to it (load more), and onSuccess reads it when the
 * reply arrives. The first page is fetched again when the fragment becomes visible after setup,
 * and when it resumes after the detail or login screen.
 */
package com.dallenix.merchant.ui.fragments.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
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

public class Doing_Order_Fragment extends Fragment implements AppView, XRecyclerView.LoadingListener {
    @BindView(R.id.xrl_order_list)
    XRecyclerView xrlOrderList;
    /**
     * Root view kept across onDestroyView, so the list, adapter and loaded orders survive when the
     * view is created again.
     */
    private View view;
    private AppPresenter presenter;
    /**
     * Fixed request values sent by initData; prevrows is the paging cursor, reset to "0" for a
     * first page and set to the last loaded row number for load more.
     */
    private String showrows = "20";
    private String prevrows = "0";
    private String ispending = "2";
    private String filterstatus = "2";
    private OrderListAdapter orderAdapter;
    private boolean needReUseRootView = false;
    // 1 = initial load, 2 = pull to refresh, 3 = load more
    private int action = -1;
    private TextView tvNoOrder;
    Unbinder unbinder;

    private List<OrderListBeen.DataBean.OrderlistBean> orderlist = new ArrayList<>();
    /**
     * Set before opening the detail screen or the login screen; onResume clears it and reloads the
     * first page, so coming back shows fresh data.
     */
    private boolean isReset = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so initView and its first request run once per fragment
        // instance. A view shown again is bound again, as onDestroyView unbound it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_doing__order, null);
            unbinder = ButterKnife.bind(this, view);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * Becomes true only at the end of initView, so setUserVisibleHint cannot call initData before
     * presenter has been created.
     */
    private boolean isFirt = false;

    private void initView() {
        presenter = new AppPresenter<Doing_Order_Fragment>(getActivity(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xrlOrderList.setLayoutManager(manager);
        xrlOrderList.setHasFixedSize(true);
        xrlOrderList.setLoadingMoreProgressStyle(25);//设置加载风格
        xrlOrderList.setRefreshProgressStyle(25);//设置下拉刷新风格
        xrlOrderList.setPullRefreshEnabled(true);
        xrlOrderList.setLoadingMoreEnabled(true);
        xrlOrderList.setLoadingListener(this);

        View head = View.inflate(getContext(), R.layout.head_item_no_data, null);
        tvNoOrder = (TextView) head.findViewById(R.id.tv_no_order);
        xrlOrderList.addHeaderView(head);
        // The adapter holds the same orderlist instance that onSuccess fills, so orderlist must be
        // changed in place and never replaced, or the adapter would keep showing the old list.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(orderlist);
        }
        xrlOrderList.setAdapter(orderAdapter);
        // First page: row cursor 0, and action 1 so the reply replaces the list.
        action = 1;
        prevrows = "0";
        initData();
        LogUtil.e("11111142", action);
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
        isFirt = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("1111111113", hidden);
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
        // The presenter was built with this fragment as its AppView, and the reply is handled by
        // onSuccess or showMsg.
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
                // A first load and a refresh both replace the whole list; a refresh also ends the
                // pull spinner.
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

                    // An empty page ends paging. For example, with 20 orders shown, a reply with 0
                    // rows sets noMore so the footer stops loading, while a non-empty page adds
                    // its rows and clears noMore.
                    if (orderL.getOrderlist().size() > 0) {
                        orderlist.addAll(orderL.getOrderlist());
                        orderAdapter.notifyDataSetChanged();
                        xrlOrderList.setNoMore(false);
                    } else {
                        xrlOrderList.setNoMore(true);
                    }
                    // Ends the footer's loading state whether or not rows came back.
                    xrlOrderList.loadMoreComplete();
                    break;
            }
        } else {
            // The reply has no data object: only the empty text is shown, and the current list is
            // left as it is.
            tvNoOrder.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the empty text when orderlist has no rows and hides it otherwise.
     */
    private void updateEmptyView() {
        if (orderlist.size() < 1) {
            tvNoOrder.setVisibility(View.VISIBLE);
        } else {
            tvNoOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMsg(int status, String message) {

        if (!TextUtils.isEmpty(message)) {
            // Status 5 with a message opens login and marks the list for reload on resume. Any
            // other status with a message shows the message, and an empty message shows the status
            // number.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("11111142", isVisibleToUser);
        // Reloads the first page each time the fragment becomes visible, but only after initView
        // has run.
        if (isVisibleToUser && isFirt) {
            action = 1;
            prevrows = "0";
            initData();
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
        // The cursor is the row number of the last loaded order. For example, a last row numbered
        // 40 sends prevrows 40 with showrows 20. With an empty list, the previous cursor is kept.
        if (orderlist.size() > 0)
            prevrows = orderlist.get(orderlist.size() - 1).getRowno();
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which clears xrlOrderList until onCreateView binds
        // the kept view again.
        unbinder.unbind();
    }
}
