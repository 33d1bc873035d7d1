/*
 * Shows one car's details: reads carid and storeid from the launching intent, posts them with the
 * saved login tokens through AppPresenter, and renders the reply delivered to onSuccess. onSuccess
 * parses the JSON into CarDetailsBeen and copies the car's values into fields, then fillData
 * pushes them into the bound views, the banner, the store logo, a static map image and a
 * seven-column schedule grid built by getRvData. A scroll listener fades the toolbar and slides
 * the header as the page moves. onCreate must run initView before initData, because initView
 * creates the presenter that initData posts through.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailsBeen;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.adapter.DayTimeWeekAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DataEmptiness;
import com.dallenix.merchant.utils.DataUtil;
import com.dallenix.merchant.utils.GetWeekByDateStrUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.BottomSheetPop;
import com.dallenix.merchant.widget.GlideImageLoader;
import com.dallenix.merchant.widget.ObservableScrollView;
import com.dallenix.merchant.widget.StarBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 车详情
 */

public class CarPreviewActivity extends AppCompatActivity implements View.OnClickListener, AppView, OnBannerListener {

    @BindView(R.id.iv_car_title_lift)
    ImageView ivBack;
    @BindView(R.id.tv_car_title_name)
    TextView tvCarTitleName;
    @BindView(R.id.iv_car_title_right)
    ImageView ivShare;
    @BindView(R.id.banner_car_detail)
    Banner banner;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_brandnm)
    TextView tvBrandnm;
    @BindView(R.id.tv_seriesnm)
    TextView tvSeriesnm;
    @BindView(R.id.tv_typenm)
    TextView tvTypenm;
    @BindView(R.id.tv_leaseamt)
    TextView tvLeaseamt;
    @BindView(R.id.tv_storename)
    TextView tvStorename;
    @BindView(R.id.tv_servicetime)
    TextView tvServicetime;
    @BindView(R.id.tv_car_describe_more)
    TextView tvCarDescribeMore;
    @BindView(R.id.tv_car_describe)
    TextView tvCarDescribe;
    @BindView(R.id.tv_car_describe2)
    TextView tvCarDescribe2;
    @BindView(R.id.ll_describe_more)
    LinearLayout llDescribeMore;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.map_car_details)
    ImageView ivMapCarDetails;
    @BindView(R.id.tv_refprice)
    TextView tvRefprice;
    @BindView(R.id.ll_car_date_reservation)
    LinearLayout llCarDateReservation;
    private List netdatalist;
    /**
     * Daily price shown as "￥<price>每天"; an int, so it has no decimals.
     */
    private int price;
    /**
     * Shown with the "万" unit after it, so a value of 12.5 reads as "厂商指导价：12.5万".
     */
    private double leaseamt;
    /**
     * Schedule entries exactly as received for the car; the source for getRvData.
     */
    private List<CarDetailsBeen.Data.Schedulelist> schedulelist = new ArrayList<>();
    private List<CarDetailsBeen.Data.Materiallist> materiallist = new ArrayList<>();
    /**
     * Full image URLs for the banner, rebuilt by getBannerImg from materiallist each time fillData
     * runs.
     */
    private ArrayList<String> urlarrayList = new ArrayList<>();
    /**
     * Reformatted schedule entries (weekday, day, month, year) handed to DayTimeWeekAdapter;
     * cleared and refilled on every getRvData call.
     */
    private ArrayList<CarDetailsBeen.Data.Schedulelist> schedulelists = new ArrayList<>();
    private AppPresenter presenter;
    private String storeid = "";
    private String carid = "";
    private String profile;
    private String workdayf = "";
    private String workdayt = "";
    /**
     * Raw JSON of the whole reply, passed as the "carInfo" extra to CarConfigActivity.
     */
    private String carinfoStr = "";
    /**
     * Parameter list of the first car in the reply; while empty, the config button shows a toast
     * instead of opening the config screen.
     */
    private List<CarDetailsBeen.Data.Paramlist> paramlist = new ArrayList<>();
    private List<CarDetailsBeen.Data.Carinfo> carinfo = new ArrayList<>();
    private String servicetimefrom;
    private String servicetimeto;
    private String brandnm;
    private String typenm;
    private String seriesnm;
    private String storename;
    private String address;
    private String longitude;
    private String latitude;

    /**
     * Status bar height in pixels read from the platform dimen, or -1 when that resource is not
     * found.
     */
    private int statusBarHeight1;

    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.lv_bottom)
    LinearLayout lvBottom;
    @BindView(R.id.rv_cardetail_data)
    RecyclerView rvCarDetailData;
    @BindView(R.id.starbar_evaluate)
    StarBar starbarEvaluate;
    private String stars;
    @BindView(R.id.tv_stars)
    TextView tvStars;
    @BindView(R.id.lv_header)
    LinearLayout lvHeader;
    private View mapSheetView;
    @BindView(R.id.tv_show_config)
    TextView tvShowConfig;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_preview);
        ButterKnife.bind(this);
        // Either extra may be null if the caller did not set it; both are sent as they are in the
        // detail request.
        carid = getIntent().getStringExtra("carid");
        storeid = getIntent().getStringExtra("storeid");
        // Order matters: initView creates the presenter and the scroll listener, and initData
        // dereferences the presenter.
        initView();
        initListening();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferencesUtils.getString("savestarttimestr");
        SharedPreferencesUtils.getString("savestoptimestr");
    }

    /**
     * 初始化监听
     */
    private void initListening() {
        ivMapCarDetails.setVisibility(View.VISIBLE);
        tvShowConfig.setOnClickListener(this);
        tvCarDescribe.setOnClickListener(this);
        llCarDateReservation.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setVisibility(View.GONE);
        banner.setOnBannerListener(this);
        tvCarDescribeMore.setOnClickListener(this);
        rvCarDetailData.setOnClickListener(this);
    }

    /**
     * 请求车详情
     */
    private void initData() {

        // Starts from the common request parameters, then adds the token id and user id saved
        // under "userInfo" (empty string when absent); the reply returns through onSuccess or
        // showMsg.
        Map<String, String> requestParams = RequestParams.getRequestParams(this);
        requestParams.put("tokenid", SharedPreferencesUtils.getString(this, "userInfo", "tokenid", ""));
        requestParams.put("tokenuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        requestParams.put("carid", carid);
        requestParams.put("storeid", storeid);
        presenter.doPost(requestParams, "service/deepdriving/api/m.car.detail.php");
    }

    /**
     * 初始化控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Inflated once and reused as the content of every map-choice popup built by selectMap.
        mapSheetView = LayoutInflater.from(this).inflate(R.layout.map_navagation_sheet, null);
        statusBarHeight1 = -1;
        // Looks the height up by name in the platform's own resources; a resource id of 0 means
        // not found, which leaves -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // The presenter reports back to this activity through the AppView callbacks onSuccess and
        // showMsg.
        presenter = new AppPresenter<>(this, this);
        toolbarGradual();
        // Runs before any data arrives, so profile is still null here; fillData calls it again
        // once the description is known.
        carDescribeMore();
        // Seven columns, one per day, matching the at most seven entries getRvData produces.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        rvCarDetailData.setLayoutManager(gridLayoutManager);

        rvCarDetailData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger lift anywhere on the schedule grid fires the reservation row's click
                // listener; returning false still lets the grid handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llCarDateReservation.performClick();
                }
                return false;
            }
        });

        lvBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 消费触摸事件，不再向下传递
                return true;
            }
        });
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_config:
                // Guards against a reply whose first car had no parameters, since the config
                // screen reads them from carinfoStr.
                if (paramlist.size() < 1) {
                    ToastUtil.showToast("该车源信息不完整");
                    return;
                }
                ActivityUtil.getInstance().onNext(this, CarConfigActivity.class, "carInfo", carinfoStr);
                break;
            case R.id.iv_car_title_lift:
                finish();

                break;
            case R.id.map_car_details:
                selectMap();
                break;
            case R.id.tv_car_describe_more:
                startActivity(new Intent(this, CarDescribeMoreActivity.class));
                break;
            default:
                break;
        }
    }
    private View mCancel2Btn;
    private View mTencentBtn;
    private View mBaiduBtn;
    private View mGaodeBtn;

    /**
     * 位置-弹出底部选择对话框
     */
    private void selectMap() {

        // A new popup is built on every call, anchored to the bottom of the window's decor view,
        // full width and as tall as its content.
        BottomSheetPop bottomSheetPop = new BottomSheetPop(this);
        bottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetPop.setContentView(mapSheetView);
        bottomSheetPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss it; being focusable lets the back key close it.
        bottomSheetPop.setOutsideTouchable(false);
        bottomSheetPop.setFocusable(true);
        bottomSheetPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 车描述展示更多
     */
    private void carDescribeMore() {
        // The one-shot listener removes itself and returns false, cancelling that single draw pass
        // so the text is not drawn before the line check below.
        tvCarDescribe.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                CarPreviewActivity.this.tvCarDescribe.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        tvCarDescribe.setText(profile);
        // Posted so it runs after layout, when getLineCount is known: more than three lines hides
        // the short view and shows the expanded container with the text in tvCarDescribe2;
        // otherwise the expanded container is hidden.
        tvCarDescribe.post(new Runnable() {
            @Override
            public void run() {
                if (tvCarDescribe.getLineCount() > 3) {
                    tvCarDescribe.setVisibility(View.GONE);
                    llDescribeMore.setVisibility(View.VISIBLE);
                    tvCarDescribe2.setText(profile);
                } else {
                    tvCarDescribe.setText(profile);
                    llDescribeMore.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 分享
     */
    private void carShare() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_TEXT, "这是一段分享的文字");//添加分享内容
        share_intent = Intent.createChooser(share_intent, "分享");
        startActivity(share_intent);
    }

    /**
     * 淡入淡出效果
     */
    private void toolbarGradual() {
        // Both heights are in pixels; the fade spans their difference minus 64 pixels of scroll.
        final float mTitleHeight = getResources().getDimension(R.dimen.title_height);
        final float mHeadHeight = getResources().getDimension(R.dimen.head_height);
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int l, int t, boolean down) {

                int statusbarHeight = statusBarHeight1 / 4;
                float hasTitleHeight = (mHeadHeight - mTitleHeight) - 64;

                // When down is false and t is within the fade range, the toolbar is set white and
                // its alpha and the header offset follow t.
                if (!down && t <= hasTitleHeight) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(CarPreviewActivity.this, R.color.color_white));
                    TitleAlphaChange(t, hasTitleHeight);
                    HeaderTranslate(t);
                } else {
                    // Past the range with down false, the toolbar is fully opaque, the header is
                    // shifted up by the whole head height and the back and share icons switch to
                    // their dark versions.
                    if (!down && t > hasTitleHeight) {
                        TitleAlphaChange(1, 1);
                        HeaderTranslate(mHeadHeight);
                        ivBack.setImageResource(R.drawable.ic_left_arrow_dark);
                        ivShare.setImageResource(R.drawable.ic_car_share_dark);

                    } else if (down && t <= hasTitleHeight) {
                        TitleAlphaChange(t, hasTitleHeight);
                        HeaderTranslate(t);
                        ivBack.setImageResource(R.drawable.ic_left_arrow_light);
                        ivShare.setImageResource(R.drawable.ic_car_share);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }

            }
        });

    }

    private void HeaderTranslate(float t) {
        // Negative so the header moves up by exactly the scrolled distance, e.g. t of 80 gives a
        // translation of -80.
        float tY = -t;
        lvHeader.setTranslationY(tY);
    }

    private void TitleAlphaChange(int t, float hasTitleHeight) {
        // The int is divided by a float, so this is float division: t of 100 with a range of 200
        // gives 0.5 × 255, truncated to 127, while the back and share backgrounds get 128. Passing
        // (1, 1) makes the toolbar fully opaque and the icon backgrounds fully transparent.
        int alpha = (int) (Math.abs(t) / Math.abs(hasTitleHeight) * 255);
        toolbar.getBackground().setAlpha(alpha);
        ivBack.getBackground().setAlpha(255 - alpha);
        ivShare.getBackground().setAlpha(255 - alpha);

    }

    @Override
    public void onSuccess(BaseModel mModel) {
        Gson gson = new Gson();
        CommonUtil util = new CommonUtil();
        carinfo.clear();
        // Reads the reply's data as CarDetailsBeen and takes its car list, which may be null.
        carinfo = gson.fromJson(util.getObjectStr(gson, mModel), CarDetailsBeen.class).getData().getCarinfo();
        // Each pass overwrites the same fields, so when the list holds several cars the last one's
        // values stay; the logo and paramlist are taken from index 0 instead.
        for (int i = 0; carinfo != null && i < carinfo.size(); i++) {
            CarDetailsBeen.Data.Carinfo datum = carinfo.get(i);
            brandnm = datum.getBrandnm();                   //品牌
            seriesnm = datum.getSeriesnm();                 //车系名称
            leaseamt = datum.getLeaseamt();                 //厂商指导价
            materiallist.clear();
            // getMateriallist and getSchedulelist must not return null, since addAll on a null
            // list throws.
            materiallist.addAll(datum.getMateriallist());           //图片列表
            typenm = datum.getTypenm();                     //车型名称
            datum.getRefprice();
            price = datum.getPrice();
            String logo = datum.getLogo();
            storename = datum.getStorename();               //门店名称
            servicetimefrom = datum.getServicetimefrom();   //门店工作时间
            servicetimeto = datum.getServicetimeto();
            profile = datum.getProfile();                   //车描述
            schedulelist.clear();
            schedulelist.addAll(datum.getSchedulelist());
            address = datum.getAddress();                     //门店地址
            longitude = datum.getLongitude();                //经度
            latitude = datum.getLatitude();                  //纬度
            stars = datum.getStars();                        //分数
        }
        // With at least one car, the views are filled here and filled again in the branch below.
        if (carinfo != null && !carinfo.isEmpty()) {
            fillData();
        }
        if (carinfo == null || carinfo.isEmpty()) {
            Toast.makeText(this, "该车源信息不完整", Toast.LENGTH_SHORT).show();
        } else {
            // Keeps the raw reply JSON both for the second parse below and for the config screen.
            carinfoStr = util.getObjectStr(gson, mModel);
            paramlist.clear();
            // Parses the same JSON a second time as CarDetailsBeen, only to read the first car's
            // parameter list. The config button refuses to open while paramlist is empty.
            if (gson.fromJson(carinfoStr, CarDetailsBeen.class).getData().getCarinfo().get(0).getParamlist().size() > 0) {
                paramlist.addAll(gson.fromJson(carinfoStr, CarDetailsBeen.class).getData().getCarinfo().get(0).getParamlist());
            }
            fillData();
            getRvData();
        }
    }

    /**
     * 赋值
     */
    private void fillData() {
        // Must run first so urlarrayList holds the current image URLs before the banner is given
        // them.
        getBannerImg();
        // Copies the URL list into a fixed-size list for the banner, so later clears of
        // urlarrayList do not change what the banner holds.
        List bannerData = Arrays.asList(urlarrayList.toArray(new String[urlarrayList.size()]));
        banner.setImages(bannerData).setImageLoader(new GlideImageLoader()).start();
        tvBrandnm.setText(brandnm);
        tvSeriesnm.setText(seriesnm);
        tvTypenm.setText(typenm);
        tvLeaseamt.setText("厂商指导价：" + leaseamt + "万");
        tvStorename.setText(storename);
        tvServicetime.setText("营业时间：" + servicetimefrom + "-" + servicetimeto);
        carDescribeMore();
        tvAddress.setText(address);
        tvRefprice.setText("￥" + price + "每天");
        // stars must parse as a float, or parseFloat throws and the remaining views stay unfilled.
        starbarEvaluate.setStarMark(Float.parseFloat(stars));
        tvStars.setText(stars);
        getMapimg();

        //获取图片
        String url = Constant.URL_IMAGE + carinfo.get(0).getLogo();
        Glide.with(this).load(url)
                .placeholder(getResources().getDrawable(R.drawable.store_logo))
                .error(getResources().getDrawable(R.drawable.store_logo))
                .into(ivLogo);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddEEE");
        List<Date> dateToWeek = DataUtil.dateToWeek(new Date());
        for (Date date : dateToWeek) {
            String format = simpleDateFormat.format(date);
            String substring = format.substring(2, 4);
        }
        // With no schedule entries only a toast appears and the grid keeps whatever adapter it
        // had.
        if (DataEmptiness.isNullOrEmptyList(schedulelist)) {
            Toast.makeText(this, "日程排班为空", Toast.LENGTH_SHORT).show();
        } else {
            DayTimeWeekAdapter dayTimeWeekAdapter = new DayTimeWeekAdapter(getRvData(), this);
            rvCarDetailData.setAdapter(dayTimeWeekAdapter);

        }
    }

    /**
     * 获取静态地图
     */
    private void getMapimg() {

        // Baidu static map image, 335 by 220, centred on and marked at the store's
        // longitude,latitude at zoom 13; null coordinates go into the URL as the text "null".
        String MAP_URL = "http://api.map.baidu.com/staticimage?width=335&height=220&center=" + longitude + "," + latitude + "&zoom=13&markers=" + longitude + "," + latitude + "&markerStyles=0xBF0021";
        // Loads with the application context and falls back to thlogoimg while loading and on
        // failure.
        Glide.with(getApplicationContext()).load(MAP_URL)
                .placeholder(R.drawable.thlogoimg)
                .error(R.drawable.thlogoimg)
                .into(ivMapCarDetails);

    }


    /**
     * 获取轮播图
     */
    public void getBannerImg() {
        urlarrayList.clear();
        // One banner URL per material entry, in list order, each prefixed with Constant.URL_IMAGE.
        for (int i = 0; i < materiallist.size(); i++) {
            CarDetailsBeen.Data.Materiallist datum = materiallist.get(i);
            String linkurl = Constant.URL_IMAGE + datum.getLinkurl();   //链接地址
            urlarrayList.add(linkurl);
        }
    }

    /**
     * 设置轮播图点击事件
     *
     * @param position 条目
     */
    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * 得到日程排班
     */
    public List<CarDetailsBeen.Data.Schedulelist> getRvData() {
        schedulelists.clear();
        // Caps the grid at seven days: entries past index 6 are ignored, and fewer than seven
        // gives a shorter list.
        for (int i = 0; i < 7; i++) {
            if (i < schedulelist.size()) {
                CarDetailsBeen.Data.Schedulelist schedulelist1 = schedulelist.get(i);
                String workday = schedulelist1.getWorkday();   //日期 yyyy-MM-dd
                Log.i("", "_____workday" + workday);

                // After spaces are removed, workday must have at least ten characters in
                // yyyy-MM-dd form: characters 8 to 9 give the day, 5 to 6 the month and 0 to 3 the
                // year, otherwise substring throws.
                String workdaystr = workday.toString().replace(" ", "").substring(8, 10);
                Log.i("", "_____workdaystr" + workdaystr);

                String workdayMonth = workday.toString().replace(" ", "").substring(5, 7);

                String workdayYear = workday.toString().replace(" ", "").substring(0, 4);
                String dateStr;
                // Weekday text for the date, taken from the original workday string, spaces
                // included.
                dateStr = GetWeekByDateStrUtil.getWeekByDateStr(workday);
                String status = schedulelist1.getStatus();      //1:天数0:假日
                double lowprice = schedulelist1.getPrice();   //天数价格
                int pick = schedulelist1.getPick();             //拉车门店

                // Builds a new entry for the adapter instead of editing the received one, so
                // schedulelist keeps the server values.
                CarDetailsBeen.Data.Schedulelist schedulelist2 = new CarDetailsBeen.
                        Data.Schedulelist(dateStr, workdaystr, lowprice, pick, status, workdayMonth, workdayYear);
                schedulelists.add(schedulelist2);
            }
        }
        // Returns the field itself, so the adapter holds the same list that the next call clears
        // and refills.
        return schedulelists;
    }

    @Override
    public void showMsg(int code, String msg) {
        // Shows the server message when there is one, otherwise the numeric code as text.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
