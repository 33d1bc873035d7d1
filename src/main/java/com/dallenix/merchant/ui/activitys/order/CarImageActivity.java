/*
 * Lists the photos of one order for a single stage, pick-up or return, chosen by the "status"
 * extra, and opens a full-size viewer for a tapped photo. initView sets the header text and step
 * filter and posts the order id and step to the material-list endpoint. It also prepares the list
 * and adapter. onSuccess appends the returned image entries to data, which the adapter shows. On a
 * tap, setImage joins every image URL into one semicolon-separated string, which is passed with
 * the tapped position to ShowBigImageActivity.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.ImageListInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.adapter.CarImageAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取、还车照片
 * status=1==取
 */
public class CarImageActivity extends BaseActivity implements AppView, XRecyclerView.LoadingListener {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.image_test_right)
    ImageView imageTestRight;

    @BindView(R.id.xrc_car_image)
    XRecyclerView xrcCarImage;

    private CarImageAdapter adapter;
    private TextView text_head;
    private StringBuilder builder;
    /**
     * Defaults to 1, the pick-up stage, when the extra is absent.
     */
    private int status = 1;
    private AppPresenter presenter;
    private String strImage = "";

    private String orderid = "";
    private String step = "";

    private List<ImageListInfo.DataBean> data = new ArrayList<>();

    @Override
    protected void initView() {
        presenter = new AppPresenter(this, this);
        status = getIntent().getIntExtra("status", 1);
        orderid = getIntent().getStringExtra("orderid");
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));


        View viewHead = View.inflate(this, R.layout.layout_text_head, null);
        text_head = (TextView) viewHead.findViewById(R.id.text_head);

        xrcCarImage.addHeaderView(viewHead);

        // Status 1 sends step "1,3" and status 2 sends "2,4"; any other value leaves the header
        // blank and still sends an empty step.
        if (status == 1) {
            text_head.setText("取车照片");
            step = "1,3";
        } else if (status == 2) {
            text_head.setText("还车照片");
            step = "2,4";
        }
        getData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xrcCarImage.setLayoutManager(layoutManager);
        xrcCarImage.setHasFixedSize(true);
        xrcCarImage.setLoadingMoreProgressStyle(25);
        xrcCarImage.setRefreshProgressStyle(25);
        xrcCarImage.setPullRefreshEnabled(false);
        xrcCarImage.setLoadingMoreEnabled(false);
        if (adapter == null) {
            adapter = new CarImageAdapter(this, data);
        }
        xrcCarImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new CarImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int posstion) {
                // The URL string is rebuilt on every tap, so it reflects the entries held at that
                // moment.
                setImage();
                ActivityUtil.getInstance().onNext(getApplicationContext(), ShowBigImageActivity.class, "url", builder.toString(), "position", posstion);
            }
        });

        imageTestBack.setOnClickListener(this);
    }

    /**
     * With link URLs "a.jpg" and "b.jpg" the result is URL_IMAGE+"a.jpg;"+URL_IMAGE+"b.jpg"; with
     * no entries it stays empty.
     */
    private void setImage() {
        strImage = "";
        builder = new StringBuilder(strImage);
        for (int i = 0; i < data.size(); i++) {

            if (i == 0) {
                builder.append(Constant.URL_IMAGE + data.get(i).getLinkurl());
            } else {
                builder.append(";" + Constant.URL_IMAGE + data.get(i).getLinkurl());
            }
        }
    }

    private void getData() {
        Map<String, String> mParams = RequestParams.getRequestParams(getApplicationContext());
        mParams.put("orderid", orderid);
        mParams.put("step", step);
        //step 1是取车，2是还车
        presenter.doPost(mParams, "service/deepdriving/api/m.order.material.list.php");
    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_image;
    }

    @Override
    protected void onDestroy() {
        // Removes this instance from ActivityManager before the base class finishes destruction.
        ActivityManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            default:

                break;
        }
    }


    @Override
    public void showMsg(int code, String showMsg) {
        if (!TextUtils.isEmpty(showMsg)) {
            switch (code) {
                // Code 5 opens the login screen without a toast, unlike the other codes.
                case 5:
                    ActivityUtil.getInstance().onNext(this, LoginActivity.class);
                    break;
                default:
                    ToastUtil.showToast(showMsg);
                    break;
            }
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        ImageListInfo carImageInfo = gson.fromJson(commonUtil.getObjectStr(gson, baseModel), ImageListInfo.class);
        // Appends to the entries already held rather than replacing them.
        data.addAll(carImageInfo.getData());
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull refresh and load more are turned off in initView; both callbacks do nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
