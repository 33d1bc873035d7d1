/*
 * Shows a read-only, vertical list of a car's configuration parameters taken from a JSON string
 * passed in the launching intent under "carInfo". initView reads that string and sets up the list
 * and its adapter. It then parses the JSON with Gson, copies the first car entry's parameter list
 * into paramlist, which the adapter shares, and notifies the adapter. The back image finishes the
 * activity.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.model.entity.CarDetailsBeen;
import com.dallenix.merchant.ui.adapter.ConfigAdapter;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.widget.LinearLayoutManagerWrapperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:车辆配置信息页面
 */

public class CarConfigActivity extends BaseActivity {
    private String carInfo = "";
    /**
     * Shared with ConfigAdapter by reference, so setData refills this same list instead of
     * replacing it and the adapter sees the new rows.
     */
    private List<CarDetailsBeen.Data.Paramlist> paramlist = new ArrayList<>();
    private ConfigAdapter adapter;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.image_test_right)
    ImageView imageTestRight;
    @BindView(R.id.xrc_config)
    XRecyclerView xrcConfig;

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_config;
    }

    @Override
    protected void initView() {
        carInfo = getIntent().getStringExtra("carInfo");
        // initRe must run before setData, because setData calls notifyDataSetChanged on the
        // adapter that initRe creates.
        initRe();
        setData();

        imageTestBack.setOnClickListener(this);
    }

    private void setData() {
        Gson gson=new Gson();
        paramlist.clear();

        CarDetailsBeen carDetaiInfo=gson.fromJson(carInfo, CarDetailsBeen.class);
        CarDetailsBeen.Data data = carDetaiInfo.getData();
        // Only index 0 of carinfo is used, and any further entries are ignored.
        CarDetailsBeen.Data.Carinfo carinfoBean = data.getCarinfo().get(0);
        paramlist.addAll(carinfoBean.getParamlist());
        adapter.notifyDataSetChanged();
    }

    private void initRe() {
        xrcConfig.setLayoutManager(new LinearLayoutManagerWrapperManager(this, LinearLayoutManager.VERTICAL, false));
        xrcConfig.setHasFixedSize(true);
        //设置上拉刷新样式
        xrcConfig.setLoadingMoreProgressStyle(25);
        xrcConfig.setRefreshProgressStyle(25);
        // Both pull-to-refresh and load-more are off, so the list only shows what setData
        // supplies.
        xrcConfig.setPullRefreshEnabled(false);
        xrcConfig.setLoadingMoreEnabled(false);
        if (adapter == null) {
            adapter = new ConfigAdapter(this, paramlist);
        }
        xrcConfig.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_test_back:
                finish();
                break;
        }
    }
}
