/*
 * Shows the added services of one order: a header with pick-up and return address cards, each with
 * a static map image and a fee, above a list of the remaining service items. initView reads the
 * addresses, coordinates, fee and two type codes from the launching intent, builds the list and
 * header, then posts the order id and stored member id to the order-detail endpoint. onSuccess
 * parses the reply, takes the pick-up and return fees out of the item list and refreshes the
 * address fields. It then runs setView again so the header shows the server's values.
 * Spstorelongitude and pstorelatitude are shared map-centre fields that setView and onSuccess
 * overwrite in turn.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.adapter.OrderServiceAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 增加选项的设置页面
 */
public class AddedServiceActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.xrc_add_service)
    XRecyclerView xrcAddService;

    @BindView(R.id.btn_into_select_service)
    Button btnIntoSelectService;
    @BindView(R.id.tv_no_date)
    TextView tv_no_date;


    /**
     * Centre used by getMapimg; setView points these at the return coordinates before drawing the
     * return map, so they hold whichever centre was drawn last.
     */
    private String Spstorelongitude = "";
    private String pstorelatitude = "";
    /**
     * servicefee starts as the intent's value and is replaced by the pay amount of the subtype
     * "13" item; reservicefee is set only from the subtype "14" item in onSuccess, so the first
     * setView shows an empty return fee.
     */
    private String servicefee = "";
    private String reservicefee = "";
    private String pickuplocation = "";
    private String returnfromaddress = "";
    private String returnfromlng = "";
    private String returnfromlat = "";
    private String orderid = "";
    /**
     * A value of "2" shows the matching address card in setView and also keeps the empty-list hint
     * hidden in onSuccess.
     */
    private String pickuptype = "";
    private String returntype = "";


    private AppPresenter presenter;

    private TextView tv_additional_service_address, tv_additional_service_price;
    private ImageView im_additional_service_map;
    private ImageView image_order_return_add;
    private TextView tv_order_return_add_de, tv_order_return_add_pice;
    private LinearLayout line_order_pick_add, line_order_return_add;


    /**
     * orderdetaillist is cleared and refilled on each response; dataList backs the adapter and
     * receives only the type-66 items that are neither the pick-up nor the return fee.
     */
    private List<OrderDetailsBeen.Orderdetaillist> orderdetaillist = new ArrayList<>();
    private List<OrderDetailsBeen.Orderdetaillist> dataList = new ArrayList<>();

    private OrderServiceAdapter adapter;
    private View viewHead;
    private boolean isSelectService = false;
    private boolean isSelectServiceReturn = false;
    private boolean isReset = false;
    private String dataBean = "";
    private OrderDetailsBeen.Data data = null;


    @Override
    protected void initView() {
        presenter = new AppPresenter(this, this);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        imageTestBack.setOnClickListener(this);

        // An absent extra gives null; TextUtils.equals treats null as unequal to "2", so a missing
        // type hides its card.
        pickuplocation = getIntent().getStringExtra("pickuplocation");
        Spstorelongitude = getIntent().getStringExtra("Spstorelongitude");
        pstorelatitude = getIntent().getStringExtra("pstorelatitude");
        servicefee = getIntent().getStringExtra("servicefee");
        returnfromaddress = getIntent().getStringExtra("returnfromaddress");
        returnfromlng = getIntent().getStringExtra("returnfromlng");
        returnfromlat = getIntent().getStringExtra("returnfromlat");
        orderid = getIntent().getStringExtra("orderid");
        pickuptype = getIntent().getStringExtra("pickuptype");
        returntype = getIntent().getStringExtra("returntype");

        // initXRC must run before setData, because onSuccess uses the adapter and header views it
        // creates.
        initXRC();
        setData();


        imageTestBack.setOnClickListener(this);
        btnIntoSelectService.setOnClickListener(this);
    }

    private void setData() {
        // Starts from the common request parameters; memberid comes from the "userInfo"
        // preferences, defaulting to an empty string.
        Map<String, String> mParams = RequestParams.getRequestParams(getApplicationContext());
        mParams.put("memberid", SharedPreferencesUtils.getString(this, "userInfo", "memberId", ""));
        mParams.put("orderid", orderid);
        presenter.doPost(mParams, "service/deepdriving/api/m.store.order.get.php");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one resume triggers one request.
        if (isReset) {
            isReset = false;
            setData();
        }
    }

    private void initXRC() {
        xrcAddService.setLayoutManager(new LinearLayoutManager(this));
        xrcAddService.setHasFixedSize(true);
        xrcAddService.setLoadingMoreProgressStyle(25);
        xrcAddService.setRefreshProgressStyle(25);
        xrcAddService.setPullRefreshEnabled(false);
        xrcAddService.setLoadingMoreEnabled(false);

        // The header is inflated without a parent and added as the list's header, so it scrolls
        // with the items.
        viewHead = View.inflate(this, R.layout.order_service_addr, null);
        line_order_pick_add = (LinearLayout) viewHead.findViewById(R.id.line_order_pick_add);
        line_order_return_add = (LinearLayout) viewHead.findViewById(R.id.line_order_return_add);
        tv_additional_service_address = (TextView) viewHead.findViewById(R.id.tv_additional_service_address);
        tv_order_return_add_pice = (TextView) viewHead.findViewById(R.id.tv_order_return_add_pice);
        tv_order_return_add_de = (TextView) viewHead.findViewById(R.id.tv_order_return_add_de);
        tv_additional_service_price = (TextView) viewHead.findViewById(R.id.tv_additional_service_price);
        im_additional_service_map = (ImageView) viewHead.findViewById(R.id.im_additional_service_map);
        image_order_return_add = (ImageView) viewHead.findViewById(R.id.image_order_return_add);
        // Runs with the intent's values, so the header is filled before the request returns.
        setView();

        xrcAddService.addHeaderView(viewHead);

        // The adapter keeps a reference to dataList, so later changes to that list appear after
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new OrderServiceAdapter(this, dataList);
        }
        xrcAddService.setAdapter(adapter);

    }

    private void setView() {
        // The pick-up map is drawn before the return block changes the shared coordinates, so it
        // is centred on the pick-up point; the fee gets a yuan sign.
        if (TextUtils.equals(pickuptype, "2")) {
            getMapimg(im_additional_service_map);
            isSelectService = true;
            line_order_pick_add.setVisibility(View.VISIBLE);
            tv_additional_service_price.setText("¥" + servicefee);
            tv_additional_service_address.setText(pickuplocation);
        } else {
            line_order_pick_add.setVisibility(View.GONE);
        }

        // The shared coordinate fields are overwritten with the return point before getMapimg, so
        // any later map call also uses it; the return fee is shown without a currency sign.
        if (TextUtils.equals(returntype, "2")) {
            isSelectServiceReturn = true;
            Spstorelongitude = returnfromlng;
            pstorelatitude = returnfromlat;
            getMapimg(image_order_return_add);
            line_order_return_add.setVisibility(View.VISIBLE);
            tv_order_return_add_de.setText(returnfromaddress);
            tv_order_return_add_pice.setText(reservicefee);
        } else {
            line_order_return_add.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        // Registers with ActivityManager on creation; onDestroy removes the same instance.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_added_service;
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
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }


    private void getMapimg(ImageView mapimg) {
        // Static map of 335 by 220 at zoom 13 with centre and one marker at "longitude,latitude";
        // longitude 116.4 and latitude 39.9 give center=116.4,39.9 and markers=116.4,39.9.
        String baiurl = "http://api.map.baidu.com/staticimage?width=335&height=220&center=" + Spstorelongitude + "," + pstorelatitude + "&zoom=13&markers=" + Spstorelongitude + "," + pstorelatitude + "&markerStyles=0xBF0021";
        // Loads with the application context; one drawable serves as both placeholder and error
        // image.
        Glide.with(getApplicationContext()).load(baiurl)
                .placeholder(R.drawable.thlogoimg)
                .error(R.drawable.thlogoimg)
                .into(mapimg);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        // The response body is turned into a JSON string and parsed into OrderDetailsBeen;
        // getData() is used without a null check.
        dataBean = commonUtil.getObjectStr(gson, baseModel);
        data = new Gson().fromJson(dataBean, OrderDetailsBeen.class).getData();
        orderdetaillist.clear();
        orderdetaillist.addAll(data.getOrderdetaillist());

        for (int i = 0; i < orderdetaillist.size(); i++) {
            // parseInt throws on a null or non-numeric type. Example: type "66", subtype "13",
            // amount "30" sets servicefee to "30"; subtype "14" sets reservicefee; other subtypes
            // are appended to dataList; other types are skipped; when a subtype repeats, the last
            // item wins.
            if (Integer.parseInt(orderdetaillist.get(i).getItemtype()) == 66) {
                if (TextUtils.equals(orderdetaillist.get(i).getItemsubtype(), "13")) {//接车
                    servicefee = orderdetaillist.get(i).getPayamount();
                }
                if (TextUtils.equals(orderdetaillist.get(i).getItemsubtype(), "14")) {//还车
                    reservicefee = orderdetaillist.get(i).getPayamount();
                }
                if (!TextUtils.equals(orderdetaillist.get(i).getItemsubtype(), "13") &&
                        !TextUtils.equals(orderdetaillist.get(i).getItemsubtype(), "14")) {
                    dataList.add(dataList.size(), orderdetaillist.get(i));
                }
            }
        }
        // The response's send-to coordinates now fill the shared fields, so setView's pick-up map
        // centres there before the return block replaces them.
        pickuplocation = data.getSendtoaddress();
        Spstorelongitude = data.getSendtolng();
        pstorelatitude = data.getSendtolat();
        returnfromaddress = data.getReturnfromaddress();
        returnfromlat = data.getReturnfromlat();
        returnfromlng = data.getReturnfromlng();

        // setView still decides visibility from the intent's type codes, not from the response.
        setView();
        adapter.notifyDataSetChanged();

        // The empty hint shows only when there are no other service items and neither address card
        // is shown.
        if (dataList.size() < 1) {
            if(TextUtils.equals(pickuptype,"2")||TextUtils.equals(returntype,"2")){
                tv_no_date.setVisibility(View.GONE);
            }else{
                tv_no_date.setVisibility(View.VISIBLE);
            }


        } else {
            tv_no_date.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMsg(int code, String showMsg) {
        // An empty message falls back to a toast of the numeric code.
        if (!TextUtils.isEmpty(showMsg)) {
            switch (code) {
                case 5:
                    // falls through: the message is shown as well
                    ActivityUtil.getInstance().onNext(this, LoginActivity.class);
                default:
                    ToastUtil.showToast(showMsg);
                    break;
            }
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
