/*
 * Shows one order's details and lets a store user move the order to its next step. The order id
 * comes from the launching Intent and initData posts it through AppPresenter. The presenter calls
 * back onSuccess, which branches on the requestPresent code that was set just before the request.
 * The detail branch copies the response into fields, then serStatus picks the action button and
 * fillData fills the views. Action requests set their own code, and most of them reload the detail
 * when their stat is 0. The screen also has a dial dialog, a toolbar that fades in as the page
 * scrolls, a camera permission request and face SDK setup.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.face.Config;
import com.dallenix.merchant.face.FaceDetectExpActivity;
import com.dallenix.merchant.model.entity.DataStateBeen;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.personal.DriverInfoModifyActivity;
import com.dallenix.merchant.ui.activitys.photo.CarImagePostActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.GetWeekByDateStrUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.StringFormat;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.CommomDialog;
import com.dallenix.merchant.widget.GlideImageLoader;
import com.dallenix.merchant.widget.ObservableScrollView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as the AppView for its own AppPresenter, which reports results through onSuccess and errors
 * through showMsg; it is also the click listener for the bound views and for the buttons in the
 * dial dialog.
 */
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener
                                                                , AppView{
    @BindView(R.id.iv_car_title_lift)ImageView ivBack;
    @BindView(R.id.lv_header)RelativeLayout lvHeader;
    @BindView(R.id.tv_car_title_name)TextView tvCarTitleName;
    @BindView(R.id.bt_order_detail_car_state)Button btOrderDetailCarState;//车辆状态
    @BindView(R.id.tv_order_detail_brandnm_seriesnm)TextView tvOrderDetailBrandnmSeriesnm;//品牌车系
    @BindView(R.id.tv_order_detail_style)TextView tvOrderDetailStyle;//车辆款式
    @BindView(R.id.tv_order_detail_orderstate)TextView tvOrderDetailOrderstate;//订单状态
    @BindView(R.id.tv_order_detail_user_info)TextView tvOrderDetailUserInfo;//驾驶人信息维护
    @BindView(R.id.tv_order_detail_membernm)TextView tvOrderDetailMembernm;//会员姓名
    @BindView(R.id.tv_order_detail_orderno)TextView tvOrderDetailOrderno;//订单编号
    @BindView(R.id.tv_order_detail_phone)TextView tvOrderDetailPhone;//电话
    @BindView(R.id.iv_car_title_right)ImageView ivCarTitleRight;
    @BindView(R.id.ll_take_car_num)LinearLayout llTakeCarNum;
    @BindView(R.id.tv_take_car_num)TextView tvTakeCarNum;
    @BindView(R.id.tv_order_detail_takecar_time)TextView tvOrderDetailTakecarTime;//取车时间
    @BindView(R.id.tv_order_detail_takecar_data)TextView tvOrderDetailTakecarData;//取车时间
    @BindView(R.id.tv_order_detail_backcar_time)TextView tvOrderDetailBackcarTime;//还车时间
    @BindView(R.id.tv_order_detail_backcar_data)TextView tvOrderDetailBackcarData;//还车时间
    @BindView(R.id.tv_order_detail_testdrivecost)TextView tvOrderDetailTestdrivecost;//试驾费用
    @BindView(R.id.tv_order_detail_extra_service)TextView tvOrderDetailExtraService;//附加服务
    @BindView(R.id.tv_order_detail_bailstate)TextView tvBailState;//押金状态
    @BindView(R.id.ll_check_car_list) LinearLayout llCheckCarList;//查看车辆清单
    @BindView(R.id.tv_check_car_list)TextView tvcheckCarList;//查看车辆清单
    @BindView(R.id.tv_check_car_che)TextView tvCheckCarChe;
    @BindView(R.id.rela_btn_vis)RelativeLayout relaBtnVis;
    @BindView(R.id.btn_no_car)Button btnNoCar;
    @BindView(R.id.btn_car)Button btnCar;//备车
    @BindView(R.id.ll_order_detail_extra_service) LinearLayout llOrderDetailExtraService;
    @BindView(R.id.ll_order_detail_bailstate) LinearLayout llOrderDetailBailstate;
    @BindView(R.id.banner) Banner banner;//banner
    @BindView(R.id.ll_check_car_che) LinearLayout llCheckCarChe;
    @BindView(R.id.ll_sjfy) RelativeLayout llSjfy;
    @BindView(R.id.iv_order_detail_car) ImageView ivOrderDetailCar;
    @BindView(R.id.iv_order_detail_storelogo) CircleImageView ivOrderDetailStorelogo;
    @BindView(R.id.tv_referrer)
    TextView tv_referrer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Values copied from the latest order detail response; each successful detail load overwrites
     * them before serStatus and fillData read them.
     */
    private  String Spstorelongitude;
    private String pstorelatitude;
    private String storename;
    /**
     * Image entries of the order; the first entry's link also becomes the main car image in
     * getBannerImg.
     */
    private List<OrderDetailsBeen.Materiallist> materiallist = new ArrayList<>();
    /**
     * Full image URLs built from materiallist, cleared and rebuilt on every fillData.
     */
    private ArrayList<String> urlarrayList = new ArrayList<>();
    private String brandnm;
    private String seriesnm;
    private String typenm;
    private String pservicetimefrom;
    private String pservicetimeto;
    private String returnfromlat;
    private String returnfromlng;
    private String returnfromaddress;
    private String servicefee;
    private String membername;
    private String phone;
    private String statusnm;
    private String orderno = "";
    private String returntypenm="";
    /**
     * Raw order status code; serStatus and the btn_car branch in onClick both test it against the
     * same set of values.
     */
    private int status;
    private int btstatus;
    private String returntype="";
    /**
     * Selects how onSuccess reads the next response; 1 is the detail, 5 and 51 are the two
     * car-preparation answers, 6 is settlement and 7 is return confirmation. It is set before each
     * request, and onSuccess reads it when the response arrives.
     */
    private int requestPresent=-1;
    private String totalbaseamount="";
    private String bond1returnstatus;
    private String bond2returnstatus;
    /**
     * Parameter map of the most recent detail request.
     */
    private Map<String, String> map;
    private AppPresenter presenter;
    private String talpayamount ="";
    /**
     * Raw JSON text of the last detail response; other screens receive it whole as an extra.
     */
    private String dataBean="";
    private String pstorelogo;
    private String strcheck = "";
    private String strsave = "";
    private String strover ="";
    private String dataString ="";
    private String pickupurl = "";
    private String commentflag="";
    private List<OrderDetailsBeen.Orderdetaillist> orderdetaillist =new ArrayList<>();
    private String refereename="";
    private String refereephone="";
    private String sendtoaddress;
    private String sendtolng;
    private String sendtolat;
    private String planpickupMonth;
    private String planpickupDay;
    private String planpickupHM;
    private String planpickupWeek;
    private String planreturnMonth;
    private String planreturnDay;
    private String planreturnHM;
    private String planreturnWeek;
    private String rstorelogo;
    private String linkurl1;
    private String dayprice;
    private String bond1;
    private String bond2;
    private String bond1status;
    private String bond2status;
    private String photo;
    private String returncarstatus;
    private String pickuptype;
    private String returnlocation;
    private String pickuplocation;
    private String pickuptypenm;
    private String updatetime;
    private String coupondiscount;
    private String totaldiscount;
    private String totalamount;
    private String pickupcode;
    private String carcode;
    private String couponno="";
    private String bond1paymethodnm;
    private String reservedays;
    private String planpickuptime;
    private String planreturntime;
    /**
     * Read as a Serializable extra but cast to String wherever it goes into a request, so the
     * launching Intent must put a String under ORDERID or the cast throws ClassCastException.
     */
    private Serializable orderid;
    /**
     * Image host prefix, set only inside getBannerImg when materiallist has at least one entry.
     */
    private String baseimgurl;

    private String plantime="";
    private String servicestars = "";
    private String carstars = "";
    private String drivestars = "";
    private String contentCommtent = "";
    private String buyflg = "";
    private String linkurlComm = "";
    private String name = "";
    private String number = "";
    private String refservicefee = "";
    private String oldupdatetime = "";
    /**
     * Chooses which number the dialog's confirm button dials: 1 for the customer phone, 2 for
     * phoneCell, and -1 before any dialog was opened.
     */
    private int phoneTag = -1;
    /**
     * Number dialed from the title bar's right icon.
     */
    private String phoneCell = "400-000-0000";
    /**
     * The dial dialog currently open, or null; the cancel, confirm and dismiss paths all reset it
     * to null.
     */
    private Dialog dialogcell;
    private TextView text_dialog_title;
    /**
     * Set just before opening the face check or photo upload screens so that onResume reloads the
     * detail once on return.
     */
    private boolean isReset = false;
    /**
     * System status bar height in pixels, or -1 when the platform dimension is missing; filled in
     * onAttachedToWindow.
     */
    private int statusBarHeight1;
    /**
     * isready value sent by carPreparation: "1" from the prepare button and "2" from the
     * cannot-prepare button.
     */
    private String isready = "";
    /**
     * Intent extra key under which the caller passes the order id.
     */
    public static final String ORDERID ="orderid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the window draws under a translucent status bar, which the fading
        // toolbar in toolbarGradual works with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Registers this screen with the app's ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_details);
        // Binding must happen before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initView();

    }

    /** 初始化Data数据 */
    private void initData() {
        // Marks the next response as an order detail so onSuccess takes case 1.
        requestPresent = 1;
        map = RequestParams.getRequestParams(getApplicationContext());
        map.put("orderid",(String)orderid);
        // Asynchronous; the response comes back through onSuccess or showMsg.
        presenter.doPost(map, "service/deepdriving/api/m.store.order.get.php");
    }

    @Override
    public void onSuccess(BaseModel base) {
        Gson gson = new Gson();
        CommonUtil<BaseModel> common = new CommonUtil<>();
        switch (requestPresent) {
            case 1 :
                //订单详情
            dataString = common.getObjectStr(gson, base);
            OrderDetailsBeen obj = gson.fromJson(common.getObjectStr(gson, base), OrderDetailsBeen.class);
            OrderDetailsBeen.Data data = obj.getData();
            returncarstatus = data.getReturncarstatus();
                dataBean=common.getObjectStr(gson, base);
            // Lists are cleared before refilling so a reload replaces the previous entries instead
            // of appending to them.
            orderdetaillist.clear();
            orderdetaillist.addAll(data.getOrderdetaillist());
            status = data.getStatus();
            materiallist.clear();
            materiallist.addAll(data.getMateriallist());
            brandnm = data.getBrandnm();
            seriesnm = data.getSeriesnm();
            typenm = data.getTypenm();
            storename = data.getReturnstorename();
            membername = data.getMembername();
            phone = data.getPhone();
            pservicetimefrom = data.getPservicetimefrom();
            pservicetimeto = data.getPservicetimeto();
                pstorelogo = data.getPstorelogo();

            // The substring indices expect text laid out as yyyy-MM-dd HH:mm...; once the space is
            // removed, yyyy-MM-ddHH:mm... gives the month at 5..7, the day at 8..10 and HH:mm at
            // 10..15. Shorter text throws StringIndexOutOfBoundsException.
            planpickuptime = data.getPlanpickuptime();
            String pickupTime = planpickuptime.replace(" ", "");
            planpickupMonth = pickupTime.substring(5, 7);
            planpickupDay = pickupTime.substring(8, 10);
            planpickupHM = pickupTime.substring(10, 15);
            // The weekday is derived from the original string, not the one with spaces removed,
            // and fillData shows it after the prefix 周.
            planpickupWeek = GetWeekByDateStrUtil.getWeekByDateStr(planpickuptime);

            planreturntime = data.getPlanreturntime();
            String returnTime = planreturntime.replace(" ", "");
            planreturnMonth = returnTime.substring(5, 7);
            planreturnDay = returnTime.substring(8, 10);
            planreturnHM = returnTime.substring(10, 15);
            planreturnWeek = GetWeekByDateStrUtil.getWeekByDateStr(planreturntime);

            returntype = data.getReturntype();
            pickuplocation = data.getPickuplocation();
            Spstorelongitude =data.getPstorelongitude();
            pstorelatitude =data.getPstorelatitude();
            statusnm = data.getStatusnm();
            // btstatus receives the same status value as status.
            btstatus = data.getStatus();
            orderno = data.getOrderno();
            rstorelogo=data.getRstorelogo();
            returntypenm=data.getReturntypenm();
            pickupcode=data.getPickupcode();
            commentflag=data.getCommentflag();
            bond1status = data.getBond1status();
            bond2status = data.getBond2status();
            bond1paymethodnm=data.getBond1paymethodnm();
            // String.valueOf turns the numeric day count into text.
            reservedays =String.valueOf(data.getReservedays()) ;

                // This local shadows the field, so the field below is written through
                // this.totalbaseamount.
                String totalbaseamount = data.getTotalbaseamount();
                // The integer part is the text before the decimal point, or the whole text when it
                // has none (indexOf gives -1). Example: "1234.00" gives i = 4, and the integer part
                // 1234 is grouped by the default locale, e.g. "1,234".
                int i = totalbaseamount.indexOf(".");//返回子字符串在字符串的位置
                NumberFormat nf = NumberFormat.getNumberInstance();
                talpayamount = StringFormat.fmtMicrometer(data.getTotalpayamount());
            // Integer.parseInt needs digits only, so an amount with a sign-free integer part
            // passes and any other text throws NumberFormatException.
            this.totalbaseamount =  nf.format(Integer.parseInt(i < 0 ? totalbaseamount : totalbaseamount.substring(0,i)));

            bond1status = data.getBond1status();
            data.getBond1statusnm();
            bond1returnstatus = data.getBond1returnstatus();
            bond2returnstatus = data.getBond2returnstatus();
            totalamount = data.getTotalamount();
                photo = data.getPhoto();
                pickuptype = data.getPickuptype();
                pickuptypenm = data.getPickuptypenm();
            updatetime = data.getUpdatetime();
                //地址
                sendtoaddress = data.getSendtoaddress();
                sendtolng = data.getSendtolng();
                sendtolat = data.getSendtolat();
                returnfromaddress = data.getReturnfromaddress();
                returnfromlat = data.getReturnfromlat();
                returnfromlng = data.getReturnfromlng();
                //金额
                dayprice = StringFormat.fmtMicrometer(String.valueOf(data.getDayprice()));
                // The field is assigned again here, so the value kept is the fmtMicrometer form of
                // the raw amount text, replacing the grouped integer computed above.
                this.totalbaseamount = StringFormat.fmtMicrometer(data.getTotalbaseamount());
                bond1 = StringFormat.fmtMicrometer(data.getBond1());
                bond2 = StringFormat.fmtMicrometer(data.getBond2());
                refservicefee = data.getRefservicefee();
                servicefee = StringFormat.fmtMicrometer(data.getServicefee());
                totaldiscount = StringFormat.fmtMicrometer(data.getTotaldiscount());
                coupondiscount = StringFormat.fmtMicrometer(String.valueOf(data.getCoupondiscount()));
                // Stored separately as the timestamp handed to the face check and photo upload
                // screens.
                oldupdatetime = data.getUpdatetime();
                refereephone = data.getRefereephone();
                refereename = data.getRefereename();
                name = data.getMembername();
                number = data.getVipidno();
                // Only the first comment is used; when the list is empty the star and content
                // fields keep their earlier values (their empty-string defaults on the first
                // load).
                if (data.getCommentlist().size() > 0){
                    carstars = data.getCommentlist().get(0).getCarstars();
                    drivestars = data.getCommentlist().get(0).getDrivestars();
                    servicestars = data.getCommentlist().get(0).getServicestars();
                    contentCommtent = data.getCommentlist().get(0).getContent();
                    buyflg = data.getCommentlist().get(0).getBuyflg();
                }
            LogUtil.e("1111111143", status);
            LogUtil.e("1111111143", commentflag);

                // serStatus runs before fillData; the two read disjoint fields, so the button
                // state and the view content can be set in either order.
                serStatus();
            fillData();
            break;
            // Answer to the prepare request (isready "1"): stat must be numeric text; 0 shows
            // success and reloads the detail so the button moves to the next status.
            case 5: {
                String objectStr = common.getObjectStr(gson, base);
                DataStateBeen dataStateBeen = gson.fromJson(objectStr, DataStateBeen.class);
                String stat = dataStateBeen.getStat();
                if (Integer.parseInt(stat) == 0) {
                    Toast.makeText(OrderDetailsActivity.this,"备车成功", Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    Toast.makeText(OrderDetailsActivity.this,"备车失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Answer to the cannot-prepare request (isready "2"), handled like case 5 with its own
            // toast text.
            case 51: {
                String objectStr = common.getObjectStr(gson, base);
                DataStateBeen dataStateBeen = gson.fromJson(objectStr, DataStateBeen.class);
                String stat = dataStateBeen.getStat();
                if (Integer.parseInt(stat) == 0) {
                        Toast.makeText(OrderDetailsActivity.this,"取消成功", Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                        Toast.makeText(OrderDetailsActivity.this,"取消失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Settlement answer: the detail is reloaded without looking at stat.
                case 6: {
                    LogUtil.e("111142",base);
                    initData();
                    break;
                }
                // Return confirmation answer: a stat of 0 reloads the detail, any other value only
                // shows the failure toast.
                case 7: {
                    String objectStr = common.getObjectStr(gson, base);
                    DataStateBeen dataStateBeen = gson.fromJson(objectStr, DataStateBeen.class);
                    String stat = dataStateBeen.getStat();
                    if (Integer.parseInt(stat) == 0) {
                        Toast.makeText(OrderDetailsActivity.this,"确认还车成功", Toast.LENGTH_SHORT).show();
                        initData();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this,"确认还车失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Same stat check and reload as the other action answers, with the settlement
                // entry toast text.
                case 9: {
                    String objectStr = common.getObjectStr(gson, base);
                    DataStateBeen dataStateBeen = gson.fromJson(objectStr, DataStateBeen.class);
                    String stat = dataStateBeen.getStat();
                    if (Integer.parseInt(stat) == 0) {
                        Toast.makeText(OrderDetailsActivity.this,"录入结算成功", Toast.LENGTH_SHORT).show();
                        initData();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this,"录入结算失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }


                default:break;
            }

    }
    /**
     * Writes the status name into two views and decides which action buttons show; checking the
     * branches in order, a status that meets no condition hides the whole button bar.
     */
    private void serStatus() {
        tvOrderDetailOrderstate.setText("订单状态:" + statusnm);
        btOrderDetailCarState.setText(statusnm);

        // Only status 40 shows both buttons, prepare and cannot-prepare; every later branch shows
        // btnCar alone.
        if (status == 40) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.VISIBLE);
            btnNoCar.setText("无法备车");
            btnCar.setText("备车");
        } else if (status == 50 && TextUtils.equals(pickuptype, "1")) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.GONE);
            btnCar.setText("验证客户");
        } else if (status == 55 && TextUtils.equals(pickuptype, "1")) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.GONE);
            btnCar.setText("上传车辆照片");
        } else if (status == 60 && TextUtils.equals(returntype, "1")) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.GONE);
            btnCar.setText("确认还车");
        } else if (status == 70 && TextUtils.equals(returntype, "1")) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.GONE);
            btnCar.setText("录入验车信息");
        } else if (status == 72 && TextUtils.equals(returntype, "1")) {
            relaBtnVis.setVisibility(View.VISIBLE);
            btnCar.setVisibility(View.VISIBLE);
            btnNoCar.setVisibility(View.GONE);
            btnCar.setText("验车费用结清");
        } else if (status == 80 | status == 81 | status == 89) {
            // Stripping ".00" before ".0" matters: "1.00" becomes "1", whereas removing ".0" first
            // would leave "10". A commentflag of "1", "1.0" or "1.00" shows the view-comment
            // button; anything else hides the bar.
            if (TextUtils.equals((commentflag.replace(".00","").replace(".0","")),"1")) {
                relaBtnVis.setVisibility(View.VISIBLE);
                btnCar.setVisibility(View.VISIBLE);
                btnNoCar.setVisibility(View.GONE);
                btnCar.setText("查看评价");
            }else {
                relaBtnVis.setVisibility(View.GONE);

            }
        }else {
            relaBtnVis.setVisibility(View.GONE);
        }
    }

    /**填充数据*/
    private void fillData() {
        // Must run first: it rebuilds urlarrayList and sets linkurl1 and baseimgurl, which setImg
        // reads.
        getBannerImg();
        banner.isAutoPlay(false);
        // The banner receives a list backed by a new array, so later clearing of urlarrayList does
        // not change the images it holds.
        List<String> images = Arrays.asList(urlarrayList.toArray(new String[urlarrayList.size()]));
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .start();
        tvOrderDetailBrandnmSeriesnm.setText(brandnm+seriesnm);//车辆品牌
        tvOrderDetailStyle.setText(typenm);//车辆款式
        tvOrderDetailMembernm.setText("客户信息："+membername);//客户姓名
        tvOrderDetailOrderno.setText("订单号："+orderno);//订单编号
        tvOrderDetailPhone.setText(phone);//客户电话
        tvOrderDetailTakecarTime.setText(planpickupHM);//取车时间
        // Shows the date as MM月dd日 周 plus the weekday text, for example month 06 and day 05 give
        // 06月05日.
        tvOrderDetailTakecarData.setText(planpickupMonth+"月"+ planpickupDay + "日 周" + planpickupWeek);
        tvOrderDetailBackcarTime.setText(planreturnHM);//还车时间
        tvOrderDetailBackcarData.setText(planreturnMonth+"月"+ planreturnDay + "日 周" + planreturnWeek);
        tvOrderDetailTestdrivecost.setText("￥" + talpayamount);//试驾费用
        int j = 0;
        // Counts detail entries whose itemtype is 66; every itemtype must be integer text or
        // parseInt throws.
        for (int i =0; i<orderdetaillist.size() ;i++){
            if ((Integer.parseInt(orderdetaillist.get(i).getItemtype())) == 66){
                j++;
            }
        }
        // No matching entry shows 暂无; three entries show 3项.
        if (j == 0){
            tvOrderDetailExtraService.setText("暂无");//附加服务
        }else {
            tvOrderDetailExtraService.setText( j + "项");//附加服务
        }
        setImg();

    }
    /** 车辆图片*/
    private void setImg() {
        // When materiallist has never had entries, baseimgurl, photo and linkurl1 can still be
        // null and string concatenation turns each null into the text "null".
        String logoimg = baseimgurl + photo;
        String carimg = baseimgurl + linkurl1;
        // The car image uses the same drawable as placeholder and as error image.
        Glide.with(this).load(carimg).placeholder(R.drawable.thlogoimg).error(R.drawable.thlogoimg).into(ivOrderDetailCar);
        Glide.with(this).load(logoimg).dontAnimate().placeholder(R.drawable.thlogoimg).into(ivOrderDetailStorelogo);

    }

    /** 获取Banner图片*/
    public void getBannerImg() {
        urlarrayList.clear();
        for (int i = 0; i < materiallist.size(); i++) {
            OrderDetailsBeen.Materiallist mate = materiallist.get(i);
            // Reassigned on every pass with the first entry's link, so the main car image is
            // always the first material.
            linkurl1 = materiallist.get(0).getLinkurl();
            String getUrl = Constant.URL_IMAGE +mate.getLinkurl();
            baseimgurl = Constant.URL_IMAGE;
            urlarrayList.add(getUrl);
        }
    }
    /** 请求失败*/
    @Override
    public void showMsg(int statusCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }else{
            ToastUtil.showToast(String.valueOf(statusCode));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_car_title_lift:
                this.finish();
                break;
            case R.id.tv_order_detail_user_info:
                Intent intent = new Intent(OrderDetailsActivity.this,DriverInfoModifyActivity.class);
                // dataBean stays empty until the first detail load has succeeded, so taps before
                // that open nothing.
                if(!TextUtils.isEmpty(dataBean)){
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                    }
                break;
            case R.id.ll_order_detail_extra_service:
                Intent intent1 = new Intent(OrderDetailsActivity.this,AddedServiceActivity.class);
                // The send-to address and coordinates go out under the pickuplocation,
                // Spstorelongitude and pstorelatitude keys that AddedServiceActivity reads.
                intent1.putExtra("pickuplocation",sendtoaddress);
                intent1.putExtra("Spstorelongitude",sendtolng);
                intent1.putExtra("pstorelatitude",sendtolat);
                intent1.putExtra("servicefee",servicefee);
                intent1.putExtra("returnfromlat",returnfromlat);
                intent1.putExtra("returnfromlng",returnfromlng);
                intent1.putExtra("returnfromaddress",returnfromaddress);
                intent1.putExtra("orderid",(String)orderid);
                intent1.putExtra("pickuptype",pickuptype);
                intent1.putExtra("returntype",returntype);
                startActivity(intent1);
                break;
            case R.id.ll_check_car_che:
                Intent intent2 = new Intent(OrderDetailsActivity.this,BailStateActivity.class);
                intent2.putExtra("bond1status",bond1status);
                intent2.putExtra("bond1",bond1);
                intent2.putExtra("bond2status",bond2status);
                intent2.putExtra("bond2",bond2);
                intent2.putExtra("bond1returnstatus",bond1returnstatus);
                intent2.putExtra("bond2returnstatus",bond2returnstatus);
                startActivity(intent2);

                break;
            case R.id.ll_check_car_list:
                // Passes the order id and the whole detail JSON, the latter under the key
                // orderdetaillist.
                ActivityUtil.getInstance().onNext(this,CarSubsidiaryActivity.class,"orderid",(String)orderid,"orderdetaillist",dataBean);
                break;
            case R.id.btn_no_car:
                // The code and isready are set before the dialog opens; the request is posted only
                // when the user confirms.
                requestPresent = 51;
                isready = "2";
                new CommomDialog(OrderDetailsActivity.this, R.style.dialog, "确认无法备车~",
                        "我再想想", "确定", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            carPreparation();
                        }
                    }
                }).setTitle("提示信息").show();
                break;
            case R.id.btn_car:
                // The branch follows the current status; serStatus shows btnCar only for the cases
                // that have a branch here.
                if (status == 40) {
                    requestPresent = 5;
                    isready = "1";
                    new CommomDialog(OrderDetailsActivity.this, R.style.dialog, "确认可以备车~",
                            "我再想想", "确定", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                carPreparation();
                            }
                        }
                    }).setTitle("提示信息").show();
                }else if (status == 50) {
                    // Face check launch: isReset makes onResume reload the detail on return; name
                    // and number are the member name and vipidno from the last detail.
                    isReset = true;
                    Intent intent4 = new Intent(OrderDetailsActivity.this, FaceDetectExpActivity.class);
                    intent4.putExtra("orderid", orderid);
                    intent4.putExtra("name", name);
                    intent4.putExtra("number", number);
                    intent4.putExtra("oldupdatetime",oldupdatetime);
                    startActivity(intent4);
                }else if (status == 55) {
                    isReset = true;
                    Intent intent4 = new Intent(OrderDetailsActivity.this, CarImagePostActivity.class);
                    // progress 1 is sent for status 55 and progress 3 for status 70, both to the
                    // same photo upload screen.
                    intent4.putExtra("progress", 1);
                    intent4.putExtra("orderid", orderid);
                    intent4.putExtra("oldupdatetime",oldupdatetime);
                    startActivity(intent4);
                }else if (status == 60) {
                    // The code is set before the dialog, and confirmCar posts only on confirm.
                    requestPresent = 7;
                    new CommomDialog(OrderDetailsActivity.this, R.style.dialog, "确认可以还车~",
                            "我再想想", "确定", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                confirmCar();
                            }
                        }
                    }).setTitle("提示信息").show();
                } else if (status == 70) {
                    isReset = true;
                    Intent intent4 = new Intent(OrderDetailsActivity.this, CarImagePostActivity.class);
                    intent4.putExtra("progress",3);
                    intent4.putExtra("orderid",orderid);
                    intent4.putExtra("oldupdatetime",oldupdatetime);
                    startActivity(intent4);
                }else if (status == 72) {
                    // Settlement posts at once with no confirmation dialog.
                    requestPresent = 6;
                    entrySettlement();
                }else if (status == 80 | status == 81 | status == 89) {
                    // Opens the comment view with the first comment's stars and text taken from
                    // the last detail.
                    Intent intent4 = new Intent(OrderDetailsActivity.this,CommentActivity.class);
                    intent4.putExtra("carstars",carstars);
                    intent4.putExtra("drivestars",drivestars);
                    intent4.putExtra("servicestars",servicestars);
                    intent4.putExtra("content",contentCommtent);
                    intent4.putExtra("buyflg",buyflg);
                    startActivity(intent4);

                }
                break;
            case R.id.ll_sjfy:
                Intent intent5 = new Intent(OrderDetailsActivity.this,PriceActivity.class);
                intent5.putExtra("priceDetail",dataBean);
                // The service fee is added only for pickup type "2" and the return service fee
                // only for return type "2"; both types are always sent.
                if (TextUtils.equals(pickuptype , "2")){
                    intent5.putExtra("servicefee",servicefee);
                }
                if (TextUtils.equals(returntype , "2")){
                    intent5.putExtra("refservicefee",refservicefee);
                }
                intent5.putExtra("pickuptype",pickuptype);
                intent5.putExtra("returntype",returntype);
                startActivity(intent5);
                break;
            // Cancel in the dial dialog: dismisses it and clears the reference so the next show
            // starts fresh.
            case R.id.text_dialog_cancel:
                if (dialogcell != null) {
                    dialogcell.dismiss();
                    dialogcell = null;
                }
                break;
            case R.id.text_dialog_define_go:
                if(dialogcell != null){
                    dialogcell.dismiss();
                    dialogcell = null;
                }
                // Confirm dials the number chosen by phoneTag, which was set when the dialog was
                // opened.
                if (phoneTag == 1) {
                    diallPhone(phone);
                }else if (phoneTag == 2) {

                    diallPhone(phoneCell);
                }
                break;
            case R.id.tv_order_detail_phone:
                // An empty customer phone opens no dialog and leaves phoneTag unchanged.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                phoneTag = 1;
                show(phone);
                break;
            case R.id.iv_car_title_right:
                phoneTag = 2;
                this.show(phoneCell);
                break;
            default:break;
        }

    }
    /** 打给谁  */
    public void diallPhone(String numbers) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + numbers);
        intent.setData(data);
        startActivity(intent);
    }
    /** 展示可拨打电话窗口  */
    private void show(String number) {

        if (dialogcell != null) {
            dialogcell = null;
        }

        dialogcell = new Dialog(this, R.style.AnimationPreview);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_common_dialog_judge, null);
        text_dialog_title = (TextView) inflate.findViewById(R.id.text_dialog_title);
        text_dialog_title.setText(number);
        // Both buttons use this activity as listener, so their handling lives in the
        // text_dialog_define_go and text_dialog_cancel cases of onClick.
        inflate.findViewById(R.id.text_dialog_define_go).setOnClickListener(this);
        inflate.findViewById(R.id.text_dialog_cancel).setOnClickListener(this);
        dialogcell.setContentView(inflate);
        Window dialogWindow = dialogcell.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕宽度
        WindowManager wm = getWindowManager();// 得到window 管理器
        //把数据给point

        Display defaultDisplay = wm.getDefaultDisplay();
        Point pt = new Point();
        defaultDisplay.getSize(pt);

        int width = pt.x;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Integer division runs first: a 1080 px wide screen gives 1080 / 5 = 216, times 4 = 864
        // px.
        lp.width = width / 5 * 4;
        // A touch outside dismisses the dialog, and the dismiss listener then clears dialogcell.
        dialogcell.setCanceledOnTouchOutside(true);
        dialogcell.show();
        dialogcell.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogcell != null) {
                    dialogcell.dismiss();
                    dialogcell = null;
                }
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isReset) {
            isReset = false;
            initData();
        }
    }

    /**
     * Posts settlement for the order with the last loaded updatetime as oldupdatetime and the
     * stored userId, which defaults to an empty string, as updateuserid.
     */
    private void entrySettlement() {
        Map<String, String> map = RequestParams.getRequestParams(
                getApplicationContext());
        map.put("orderid", (String) orderid);
        map.put("oldupdatetime", updatetime );
        map.put("updateuserid", SharedPreferencesUtils.getString(OrderDetailsActivity.this, "userInfo", "userId", ""));
        presenter.doPost(map, "service/deepdriving/api/m.store.order.settle.php");
    }
    /**
     * Posts return confirmation with the same parameters as entrySettlement to a different
     * endpoint.
     */
    private void confirmCar() {
        Map<String, String> map = RequestParams.getRequestParams(
                getApplicationContext());
        map.put("orderid", (String) orderid);
        map.put("oldupdatetime", updatetime );
        map.put("updateuserid", SharedPreferencesUtils.getString(OrderDetailsActivity.this, "userInfo", "userId", ""));
        presenter.doPost(map, "service/deepdriving/api/m.store.order.car.return.php");
    }
    /**
     * Posts a pickup code check with the member id, carcode and the last loaded updatetime.
     */
    private void getCarCode() {
        Map<String, String> map = RequestParams.getRequestParams(getApplicationContext());
        map.put("memberid", SharedPreferencesUtils.getString(OrderDetailsActivity.this, "userInfo", "memberId",""));
        map.put("orderid", (String) orderid);
        map.put("pickupcode", carcode);
        map.put("oldupdatetime", updatetime );
        map.put("updateuserid", SharedPreferencesUtils.getString(OrderDetailsActivity.this, "userInfo", "userId", ""));

        Log.i("", "testmap" + map + "updatetime时间：" + updatetime);

        presenter.doPost(map, "service/deepdriving/api/m.store.order.pickup.check.php");

    }
    /**
     * Posts the car-preparation answer, where isready carries "1" or "2" from the button that
     * opened the dialog.
     */
    private void carPreparation() {
        Map<String, String> map = RequestParams.getRequestParams(getApplicationContext());
        map.put("orderid", (String) orderid);
        map.put("isready", isready);
        map.put("oldupdatetime", updatetime );
        map.put("updateuserid", SharedPreferencesUtils.getString(OrderDetailsActivity.this, "userInfo", "userId", ""));
            presenter.doPost(map, "service/deepdriving/api/m.store.order.car.ok.php");
        }
    /**
     * Installs the scroll listener that fades the toolbar in and shifts the header as the page
     * scrolls; both dimensions are read in pixels.
     */
    private void toolbarGradual() {
        float toolbar_height = getResources().getDimension(R.dimen.title_height);
        float header_height = getResources().getDimension(R.dimen.head_height);
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int l, int scrollY, boolean scrollingUp) {
                int statusColor = statusBarHeight1 / 4;
                // Scroll range of the fade, for example a 600 px header and a 150 px toolbar give
                // 600 - 150 - 64 = 386 px.
                float scrollHeight = header_height - toolbar_height - 64;
                // Scrolling down within the range fades the toolbar in step with scrollY and moves
                // the header up by the same amount.
                if (!scrollingUp && scrollY <= scrollHeight) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.color_white));
                    TitleAlphaChange(scrollY, scrollHeight);
                    HeaderTranslate(scrollY);
                } else if (!scrollingUp && scrollY > scrollHeight) {
                    TitleAlphaChange(1, 1);
                    HeaderTranslate(header_height);
                    ivBack.setImageResource(R.drawable.ic_left_arrow_dark);
                    ivCarTitleRight.setImageResource(R.drawable.cell_black);
                } else if (scrollingUp && scrollY <= scrollHeight) {
                    TitleAlphaChange(scrollY, scrollHeight);
                    HeaderTranslate(scrollY);
                    ivBack.setImageResource(R.drawable.ic_left_arrow_light);
                    ivCarTitleRight.setImageResource(R.drawable.cell_white);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
    }
    /**
     * Moves the header up by scrollY pixels.
     */
    private void HeaderTranslate(float scrollY) {
         lvHeader.setTranslationY(-scrollY);
    }
    private void TitleAlphaChange(int scrollY, float scrollHeight) {
        // The int is divided by a float, so the division is fractional: scrollY 193 in a 386 range
        // gives 0.5 × 255 = 127.5, cast to 127, and the back icon's background gets 128. The call
        // with (1, 1) gives 255, an opaque toolbar.
        int alpha = (int) (Math.abs(scrollY) / Math.abs(scrollHeight) * 255);
        toolbar.getBackground().setAlpha(alpha);
        ivBack.getBackground().setAlpha(255 - alpha);

    }

    /**
     * True for null, for "" and for text made only of characters that trim removes, such as
     * spaces.
     */
    private static boolean isNullEmptyBlank(String str) {
        return str == null || "".equals(str) || "".equals(str.trim());
    }

    /**
     * Wires the click listeners, reads the order id, creates the presenter and starts the first
     * load; the id must be read before initData, which puts it into the request.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        //点击监听
        ivBack.setOnClickListener(this);
        btnCar.setOnClickListener(this);
        btnNoCar.setOnClickListener(this);
        llOrderDetailExtraService.setOnClickListener(this);
        llTakeCarNum.setOnClickListener(this);
        llOrderDetailBailstate.setOnClickListener(this);
        llCheckCarList.setOnClickListener(this);
        tvOrderDetailUserInfo.setOnClickListener(this);
        tvOrderDetailPhone.setOnClickListener(this);
        ivCarTitleRight.setOnClickListener(this);
        llCheckCarChe.setOnClickListener(this);
        llSjfy.setOnClickListener(this);
        orderid = getIntent().getSerializableExtra(ORDERID);
        presenter = new AppPresenter(this, this);
        // The detail request is sent before the face SDK setup; the two do not depend on each
        // other.
        initData();
        setFace();
    }

    /**
     * Reads the system status bar height once the window is attached and only then installs the
     * scroll listener.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        statusBarHeight1 = -1;
        // A resource id of 0 means the dimension was not found, and the height then stays at -1.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        toolbarGradual();

    }

    /**
     * Resets the shared static liveness list to the eye action alone, asks for the camera and
     * initializes the face SDK with the license values from Config.
     */
    private void setFace() {
        MerchantApp.livenessList.clear();
        MerchantApp.livenessList.add(LivenessTypeEnum.Eye);
        // Calls the helper below, not the platform method, using request code 99.
        requestPermissions(99,Manifest.permission.CAMERA);
        initLib();
    }

    private void initLib() {
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Helper around the platform request: a null or empty permission does nothing, and a
     * permission that is already granted is not requested again.
     */
    public void requestPermissions(int requestcode,String permission) {
        if (permission != null && permission.length() > 0) {
            try {
                // Below Android M permissions are granted at install, so nothing is requested. Any
                // exception from the check is printed and dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        shouldShowRequestPermissionRationale(permission);
                        requestPermissions(new String[]{permission}, requestcode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Only the camera request uses this callback; any granted entry counts as success.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A result with no granted entry (also the empty arrays of an interrupted request) asks
        // for the camera again while the system would still show its dialog. After "don't ask
        // again" shouldShowRequestPermissionRationale is false and the denial stands.
        boolean has_permission = false;
        // Any single granted entry sets the flag, whatever permission it belongs to.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                has_permission = true;
            }
        }
        // Calls the two-argument helper, which checks the grant state again before requesting.
        if (has_permission == false && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            this.requestPermissions(99,Manifest.permission.CAMERA);

        }


    }


}
