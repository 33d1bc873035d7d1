/*
 * Shows a price breakdown for one order from a JSON string passed in the launching Intent.
 * initView reads the extras, then initData parses the JSON with Gson and fills the detail list,
 * coupon list, total and title. initXRC then builds the list, with a header showing the title and
 * an adapter over those lists and total. initData must run first because the header text and the
 * adapter are built from its results. The activity registers itself with ActivityManager when its
 * layout is requested and removes itself in onDestroy.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.ui.adapter.PriceDetailAdapter;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceActivity extends BaseActivity {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    private View viewHead;
    /**
     * Not bound by annotation: it lives in the header layout and is looked up from viewHead in
     * initXRC.
     */
    TextView tvCarPriceTitle;
    @BindView(R.id.xrc_car_price_detail)
    XRecyclerView xrcCarPriceDetail;
    @BindView(R.id.text_price_detail_title)
    TextView textPriceDetailTitle;
    @BindView(R.id.text_price_detail_day)
    TextView textPriceDetailDay;
    @BindView(R.id.text_price_detail_test_count)
    TextView textPriceDetailTestCount;
    @BindView(R.id.text_price_detail_service_count)
    TextView textPriceDetailServiceCount;
    @BindView(R.id.line_price_detail_service)
    LinearLayout linePriceDetailService;
    @BindView(R.id.text_price_detail_test_coup_count)
    TextView textPriceDetailTestCoupCount;
    @BindView(R.id.text_price_detail_all)
    TextView textPriceDetailAll;

    private String title = "";
    private String priceDetail = "";
    private String bond1 = "";
    private String bond2 = "";
    private String total = "";
    private String servicefee = "";
    private String refservicefee = "";
    private String pickuptype = "";
    private String returntype = "";
    private int mode = 1;

    /**
     * Created empty with the field so initData can clear and refill them; with no data they stay
     * empty.
     */
    private List<OrderDetailsBeen.OrdercouponlistBean> ordercouponlist = new ArrayList<>();

    private List<OrderDetailsBeen.Orderdetaillist> orderdetaillistOrder = new ArrayList<>();
    private OrderDetailsBeen.Data dataBean;
    private PriceDetailAdapter adapter;


    @Override
    protected void initView() {
        // priceDetail is the whole order as a JSON string; mode falls back to 1 when that extra is
        // absent.
        priceDetail = getIntent().getStringExtra("priceDetail");
        pickuptype = getIntent().getStringExtra("pickuptype");
        returntype = getIntent().getStringExtra("returntype");
        mode = getIntent().getIntExtra("mode", 1);
        LogUtil.e("11111132", priceDetail);
        initData();
        initXRC();
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setOnClickListener(this);

    }

    private void initXRC() {
        xrcCarPriceDetail.setLayoutManager(new LinearLayoutManager(this));
        xrcCarPriceDetail.setHasFixedSize(true);
        xrcCarPriceDetail.setLoadingMoreProgressStyle(25);
        xrcCarPriceDetail.setRefreshProgressStyle(25);
        // Pull-to-refresh and load-more are turned off, as the list content comes only from the
        // Intent.
        xrcCarPriceDetail.setPullRefreshEnabled(false);
        xrcCarPriceDetail.setLoadingMoreEnabled(false);
        viewHead = View.inflate(this, R.layout.car_price_head, null);
        tvCarPriceTitle = viewHead.findViewById(R.id.tv_car_price_title);
        tvCarPriceTitle.setText(title);
        xrcCarPriceDetail.addHeaderView(viewHead);
        // The adapter is created once with the total and lists as they are now; a later call would
        // reuse it instead of building one with a new total.
        if (adapter == null) {
            adapter = new PriceDetailAdapter(this, total, orderdetaillistOrder, ordercouponlist);
        }
        xrcCarPriceDetail.setAdapter(adapter);
    }

    /**
     * Clears both lists before parsing so entries never double up. When the parsed object has no
     * data, the lists stay empty and total and title keep their earlier values, which are empty
     * strings on the first run.
     */
    private void initData() {
        Gson gson = new Gson();
        orderdetaillistOrder.clear();
        ordercouponlist.clear();
        OrderDetailsBeen orderDetailsBeen = gson.fromJson(priceDetail, OrderDetailsBeen.class);
        dataBean = orderDetailsBeen.getData();
        if (dataBean != null) {
            orderdetaillistOrder.addAll(dataBean.getOrderdetaillist());
            total = dataBean.getTotalpayamount();
            // The title joins the brand, series and type names with no separator.
            title = dataBean.getBrandnm() + dataBean.getSeriesnm() + dataBean.getTypenm();
            ordercouponlist.addAll(dataBean.getOrdercouponlist());
        }

    }



    @Override
    protected int getLayoutId() {
        // Registration happens here, whenever the base class asks for the layout id, and is undone
        // in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_price_order;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
