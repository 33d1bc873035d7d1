/*
 * Shows the stores carried in a JSON user record passed by the caller and lets the user pick one
 * as the current store. initView sets up the list, then setData parses the "benStr" extra into
 * storelist and setSelect builds a parallel list of "isSelect" flags. Each flag comes from
 * comparing a store id with the saved "userStoreid" preference. The adapter is given both lists by
 * reference, so changes appear after notifyDataSetChanged. Tapping a row saves that store's id and
 * name to the "userInfo" preferences, refreshes the flags and closes the screen.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.model.entity.UserInfo;
import com.dallenix.merchant.ui.adapter.ShopAdapter;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择门店
 */
public class ShopListActivity extends BaseActivity {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.xrc_shop_list)
    XRecyclerView xrcShopList;

    /**
     * Passed to ShopAdapter; it is filled in place rather than replaced so the adapter keeps
     * seeing the same list.
     */
    private List<UserInfo.DataBean.StorelistBean> storelist = new ArrayList<>();
    /**
     * One map per store, at the same index as storelist, each with a single "isSelect" key.
     */
    private List<Map<String, Boolean>> mapSelect = new ArrayList<>();
    private ShopAdapter shopAdapter;
    private String benStr = "";

    @Override
    protected int getLayoutId() {
        // Registered here and removed in onDestroy, so ActivityManager tracks this screen for its
        // whole lifetime.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        benStr = getIntent().getStringExtra("benStr");
        xrcShopList.setLayoutManager(new LinearLayoutManager(this));
        xrcShopList.setHasFixedSize(true);
        xrcShopList.setLoadingMoreProgressStyle(25);
        xrcShopList.setRefreshProgressStyle(25);
        // Pull-to-refresh and load-more are both off because the list is filled once from the
        // intent data.
        xrcShopList.setPullRefreshEnabled(false);
        xrcShopList.setLoadingMoreEnabled(false);
        View head = View.inflate(this, R.layout.common_head, null);
        xrcShopList.addHeaderView(head);
        // Created before setData runs, because setSelect calls notifyDataSetChanged on it.
        if (shopAdapter == null){
            shopAdapter = new ShopAdapter(this, storelist, mapSelect);
        }
        xrcShopList.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The id is saved before setSelect runs, so the newly chosen store is the one
                // matched when the flags are rebuilt.
                SharedPreferencesUtils.saveString(getApplicationContext(), "userInfo", "userStoreid",
                        storelist.get(position).getStoreid());
                SharedPreferencesUtils.saveString(getApplicationContext(), "userInfo", "userStoreidName",
                        storelist.get(position).getStorename());
                // 置位
                setSelect();
                finish();
            }
        });
        setData();
        imageTestBack.setOnClickListener(this);
    }

    private void setData() {
        storelist.clear();
        Gson gson = new Gson();
        // The extra is parsed as UserInfo.DataBean, and only its store list is kept.
        UserInfo.DataBean userInfo = gson.fromJson(benStr, UserInfo.DataBean.class);
        storelist.addAll(userInfo.getStorelist());
        setSelect();
    }

    private void setSelect(){
        // 从缓存中获取选中店铺
        for (int i = 0; i < storelist.size(); i++) {
            Map<String, Boolean> map = new HashMap<>();
            // Example: with saved id "7" and stores with ids "3" and "7", the flags become false,
            // then true.
            if (SharedPreferencesUtils.getString(this, "userInfo",
                    "userStoreid", "").equals(storelist.get(i).getStoreid())){
                map.put("isSelect", true);
            }else{    // 不选中
                map.put("isSelect", false);
            }
            mapSelect.add(i, map);
        }
        shopAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the screen from ActivityManager, pairing with the addActivity call in
        // getLayoutId.
        ActivityManager.getInstance().killActivity(this);
    }
}
