/*
 * Shows the order-detail entries whose stage is "2" as a read-only list with their summed pay
 * amount, and can open a full-size image viewer from the list. initView reads a JSON string from
 * the "orderdetaillist" intent extra. setData filters that string into the data list and writes
 * the total. intXRC then hands the same list to a CheckAdapter inside an XRecyclerView, with
 * pull-refresh and load-more turned off. Bottom clicks at positions 4, 5 and 6 rebuild a
 * semicolon-joined url string with setImage and start ShowBigImageActivity at index 0, 1 or 2.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.model.entity.BasedataFeeBeen;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.adapter.CheckAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ApkVersionCodeUtils;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 带检验车 列表 查看界面
 */
public class CheckCarListActivity extends BaseActivity implements View.OnClickListener, AppView {
    /**
     * Filled in by CheckCarListActivity_ViewBinding from the layout returned by getLayoutId.
     */
    @BindView(R.id.image_test_back)
    ImageView        imageTestBack;
    @BindView(R.id.tv_check_car_js_price)
    TextView         tvCheckCarJsPrice;
    @BindView(R.id.xrc_check_detail)
    XRecyclerView    xrcCheckDetail;
    private CheckAdapter   adapter;
    private AppPresenter   presenter;
    private List<BasedataFeeBeen.Drivingfees> drivingfees;
    private int   versionCode;
    private StringBuilder builder;
    private String amount;
    private String orderdetaillist              = "";
    /**
     * The three pieces setImage joins, in this order, into the url passed to ShowBigImageActivity.
     */
    private String strcheck                     = "";
    private String strsave                      = "";
    private String strover                      = "";
    /**
     * Shared with the adapter by reference, so whatever setData puts here is what the list shows.
     */
    private List<OrderDetailsBeen.Orderdetaillist> data = new ArrayList<>();
    private String strImage                     = "";

    @Override
    protected int getLayoutId() {
        // Registers the activity when its layout is requested; onDestroy removes it again with
        // killActivity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_check_car_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    protected void initView() {
        versionCode = ApkVersionCodeUtils.getVersionCode(this);
        // getStringExtra returns null when the extra is absent; setData's TextUtils.isEmpty check
        // then skips parsing, and the total becomes 0.
        orderdetaillist = this.getIntent().getStringExtra("orderdetaillist");
        // setData must run before intXRC: it clears and refills data and writes the total, and the
        // adapter is then built on that already-filled list.
        setData();
        intXRC();
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setOnClickListener(this);
        presenter = new AppPresenter(this, this);
    }

    private void intXRC() {
        xrcCheckDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        xrcCheckDetail.setHasFixedSize(true);
        xrcCheckDetail.setItemAnimator(new DefaultItemAnimator());
        xrcCheckDetail.setLoadingMoreProgressStyle(25);
        xrcCheckDetail.setRefreshProgressStyle(25);
        xrcCheckDetail.setPullRefreshEnabled(false);
        xrcCheckDetail.setLoadingMoreEnabled(false);
        // Only the first call creates the adapter; a later call reuses it with the same data list.
        if (adapter == null) adapter = new CheckAdapter(this, data);
        xrcCheckDetail.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView tv, EditText edit, int type) {

            }
        }, new CheckAdapter.OnBotttomClickListener() {
            @Override
            public void onBotttomClick(int position, View tv, int flg) {
                // Positions 4 to 6 map to viewer indices 0 to 2, and any other position does
                // nothing. Each case calls setImage first because builder is null until setImage
                // has run once.
                switch (position) {
                    case 4:
                        setImage();
                        Intent intent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                        intent.putExtra("url", builder.toString());
                        intent.putExtra("position", 0);
                        intent.putExtra("postMode", 3);
                        startActivity(intent);
                        break;
                    case 5:
                        setImage();
                        Intent intent1 = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                        intent1.putExtra("url", builder.toString());
                        intent1.putExtra("position", 1);
                        intent1.putExtra("postMode", 3);
                        startActivity(intent1);
                        break;
                    case 6:
                        setImage();
                        Intent intent2 = new Intent(getApplicationContext(), ShowBigImageActivity.class);
                        intent2.putExtra("url", builder.toString());
                        intent2.putExtra("position", 2);
                        intent2.putExtra("postMode", 3);
                        startActivity(intent2);
                        break;
                }
            }
        }, new CheckAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(String inout, int type) {

            }
        });
    }

    /**
     * Rebuilds builder from empty on each call: strcheck, then ";" plus strsave, then ";" plus
     * strover; the pass with j = 3 matches no case. With "a", "b" and "c" the result is "a;b;c",
     * and with all three empty it is ";;".
     */
    private void setImage() {
        strImage = "";
        builder = new StringBuilder(strImage);
        for (int j = 0; j < 4; j++) {
            switch (j) {
                case 0:
                    builder.append(strcheck);
                    break;
                case 1:
                    builder.append(";" + strsave);
                    break;
                case 2:
                    builder.append(";" + strover);
                    break;
            }
        }
    }

    private void setData() {
        Gson gson = new Gson();
        data.clear();
        LogUtil.e("1111111132",orderdetaillist);
        if (!TextUtils.isEmpty(orderdetaillist)) {
            // The JSON is parsed again for the loop bound and for each test and add, so every pass
            // works on a fresh but identical object. Only entries whose getStage() equals "2" are
            // kept, in their original order, and data.add(data.size(), x) simply appends.
            for (int i = 0; i < gson.fromJson(orderdetaillist, OrderDetailsBeen.class).getData().getOrderdetaillist().size(); i++) {
                if (TextUtils.equals(gson.fromJson(orderdetaillist, OrderDetailsBeen.class).getData().getOrderdetaillist().get(i).getStage(), "2")) {
                    data.add(data.size(), gson.fromJson(orderdetaillist, OrderDetailsBeen.class).getData().getOrderdetaillist().get(i));
                }
            }
        }
        // Every entry in data already has stage "2", so this loop sums all of them. Pay amounts
        // "100.5" and "200" give js = 300.5, and "300.5" goes to fmtMicrometer behind a "¥" sign.
        // A null or non-numeric pay amount makes parseDouble throw.
        double js = 0;
        for (int j = 0; j < data.size(); j++) {
            if (TextUtils.equals(data.get(j).getStage(), "2")) {
                js = js + Double.parseDouble(data.get(j).getPayamount());
            }
        }
        tvCheckCarJsPrice.setText("¥" + StringFormat.fmtMicrometer(String.valueOf(js)));
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is wired to this listener, and a click on it ends the activity.
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model) {

    }

    @Override
    public void showMsg(int code, String msg) {

    }
}
