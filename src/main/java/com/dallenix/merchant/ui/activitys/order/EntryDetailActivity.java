/*
 * Lets a user build an order's fee list and send it to the server. On start it requests the fee
 * catalogue, which fills drivingfees and feeds the fee-type wheel. The list holds fee rows as maps
 * with keys infoKind and count, plus itemtype and itemcode once a type is attached; a trailing
 * input row is where new fees are entered. Picking a type stores it on the row or in setEn and
 * count_item for the input row. Confirming the input row inserts a new row ahead of it, and typing
 * updates counts and refreshes visible totals. Both submit buttons serialize the rows with
 * setOrderList and post them to the same fee-save endpoint with settleflag "1" or "0"; each
 * request sets postMode first, and onSuccess parses the reply by that field.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.BasedataFeeBeen;
import com.dallenix.merchant.model.entity.ImageResult;
import com.dallenix.merchant.model.entity.Orderdetaillist;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.photo.CarImagePostActivity;
import com.dallenix.merchant.ui.adapter.EntryAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.ApkVersionCodeUtils;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.KeybordUtils;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.wheelUtil.WheelWeekMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AppView so the presenter reports results through onSuccess and errors through
 * showMsg.
 */
public class EntryDetailActivity extends BaseActivity implements AppView {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.btn_ins_pay_over)
    Button btnInsPayOver;
    @BindView(R.id.btn_post_pay_over)
    Button btnPostPayOver;
    @BindView(R.id.xrc_entry_detail)
    XRecyclerView xrcEntryDetail;
    @BindView(R.id.line_title_entry)
    LinearLayout lineTitleEntry;
    private EntryAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvItemGenre;
    private TextView textView;
    private EditText editText;
    private EditText viewexit;
    private View mView;
    /**
     * Index of the row last clicked, or -1 before any click; setinitData appends a row when it is
     * -1 and otherwise inserts at this index.
     */
    private int position = -1;
    private String mEtlease_company_temp;
    private Map<Integer, View> mapView = new HashMap<>();
    private WheelWeekMain wheelWeekMainDate;
    /**
     * Row maps shown by the adapter; the list starts with only the input row, and new rows are
     * inserted at the clicked position, ahead of it.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private boolean isSe = true;
    private String imagedata = "", imagetype = "";
    private AppPresenter presenter;
    private String strcheck = "";
    private String strsave = "";
    private String strover = "";
    private ImageView imageCheck, imageSave, imageOver;
    private List<Orderdetaillist.OrderdetaillistBean> orderdetaillist = new ArrayList<>();
    /**
     * Fee name picked for the input row; empty means none is picked, which blocks adding the row
     * and makes setOrderList drop an untyped input row.
     */
    private String setEn = "";
    /**
     * Index into drivingfees for the fee in setEn, or -1; setinitData and setOrderList read it for
     * rows that have no itemtype of their own.
     */
    private int count_item = -1;
    /**
     * Kind of the latest request: 1 fee catalogue, 2 image upload, 3 save with settleflag "0", 4
     * save with settleflag "1"; onSuccess parses each reply by this value.
     */
    private int postMode = -1;
    /**
     * Fee catalogue taken from the basedata reply; wheel indexes and count_item point into it, and
     * it stays empty until that reply arrives.
     */
    private List<BasedataFeeBeen.Drivingfees> drivingfees = new ArrayList<>();
    /**
     * JSON of orderdetaillist, rebuilt by setOrderList before each save request.
     */
    private String orderdetailliststr = "";
    private String settleflag = "";
    private int feetype;
    private String feetypestr;
    private Bitmap bitmapImage, bitmapImagecheck, bitmapImageover, bitmapImagesave;
    private String orderid;
    private String updatetime;

    @Override
    protected void initView() {
        // The presenter has to exist before getFuelPrice, which posts through it, so the catalogue
        // request goes out before the list is built.
        presenter = new AppPresenter<>(this, this);
        getFuelPrice();
        // Both values come from the launching intent and go with every save; updatetime is sent
        // back as oldupdatetime.
        orderid = getIntent().getStringExtra("orderid");
        updatetime = getIntent().getStringExtra("updatetime");
        intXRC();
        imageTestBack.setOnClickListener(this);
        lineTitleEntry.setOnClickListener(this);
        btnInsPayOver.setOnClickListener(this);
        btnPostPayOver.setOnClickListener(this);
    }

    private void intXRC() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcEntryDetail.setLayoutManager(linearLayoutManager);
        xrcEntryDetail.setHasFixedSize(true);
        xrcEntryDetail.setItemAnimator(new DefaultItemAnimator());
        xrcEntryDetail.setLoadingMoreProgressStyle(25);
        xrcEntryDetail.setRefreshProgressStyle(25);
        xrcEntryDetail.setPullRefreshEnabled(false);
        xrcEntryDetail.setLoadingMoreEnabled(false);
        // Starts the list with one input row holding the placeholder fee kind and price; position
        // is still -1 here, so setinitData appends it without itemtype.
        data.clear();
        setinitData(getString(R.string.select_fee_kind), getString(R.string.select_fee_price));
        if (adapter == null) {
            adapter = new EntryAdapter(this, data);

        }
        xrcEntryDetail.setAdapter(adapter);
        adapter.setOnItemClickListener(new EntryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int clickKind, TextView textView1, EditText editText1, int position1) {
                editText = null;
                textView = null;
                if (position != EntryDetailActivity.this.position) {
                    setEn = "";
                    count_item = -1;
                    setKey();
                }
                textView = textView1;
                editText = editText1;
                position = position1;
                if (clickKind == 1) {
                    setShow();
                } else if (clickKind == 2) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // Puts the caret after the text already in the field.
                    editText.setSelection(editText.getText().toString().length());
                } else if (clickKind == 3) {
                    // Removing shifts the indexes of later rows; notifyDataSetChanged rebinds
                    // every row to its new index.
                    data.remove(position1);
                    adapter.notifyDataSetChanged();
                } else if (clickKind == 6) {
                    isSe=false;
                    if (TextUtils.isEmpty(setEn)) {
                        ToastUtil.showToast("请选择费用类型");
                        return;
                    }
                    // A lone "." is no amount either.
                    if (TextUtils.isEmpty(editText.getText().toString().replace(".", ""))) {
                        ToastUtil.showToast("请输入费用金额");
                        return;
                    }
                    // A row still holding "0.00" or the placeholder price blocks the add, the
                    // input row included, since onItemEditClick stores its typed amount as it
                    // changes.
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(data.get(i).get("count"), "0.00") | TextUtils.equals(data.get(i).get("count"), getString(R.string.select_fee_price))) {
                            ToastUtil.showToast("请输入费用金额");
                            return;
                        }
                    }
                    setKey();
                    // Example: [input{count:"50"}] with position 0 becomes [{infoKind:setEn,
                    // count:"50", itemtype, itemcode}, input{count:"50"}], so the input row moves
                    // to the end before its amount is reset below.
                    setinitData(setEn, editText.getText().toString());
                    // The amount moved into the new row; the input row's field binds empty, and so
                    // its amount starts over (the total and the upload read it).
                    data.get(data.size() - 1).put("count", "0.0");
                    adapter.notifyDataSetChanged();
                    // Clears the pick so the next row needs its own fee type.
                    setEn = "";
                    count_item = -1;
                }
            }
        }, new EntryAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(String count, int position1, EditText editText) {

                data.get(position1).put("count", count);
                LogUtil.e("111132", data);
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // findViewByPosition returns null for rows that are not laid out; the catch
                    // below makes such rows get skipped.
                    View view = linearLayoutManager.findViewByPosition(i);
                    TextView textView = null;
                    try {
                        textView = (TextView) view.findViewById(R.id.text_entry_count);
                    } catch (NullPointerException e) {

                    }
                    if (textView != null) {
                        double sub = 0;
                        for (int j = 0; j < data.size(); j++) {
                            sub = sub + Double.parseDouble(data.get(j).get("count"));
                        }
                        // Example: counts "50" and "0.0" add up to 50.0, shown as "¥50.0".
                        textView.setText("¥" + String.valueOf(sub));
                    }
                }
            }
        });
    }

    /**
     * Takes focus from the last clicked amount field and hides the keyboard; the field becomes
     * focusable again only when clickKind 2 taps it.
     */
    private void setKey() {
        // no fee row has been focused yet
        if (editText == null) {
            return;
        }
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        KeybordUtils.closeKeybord(editText, this);
    }

    private void postImage() {
        // The reply is read in onSuccess case 2, which picks the image view by imagetype.
        postMode = 2;
        Map<String, String> hearMap = RequestParams.getRequestParams(this);
        hearMap.put("orderid", orderid);
        hearMap.put("imagedata", imagedata);
        hearMap.put("imagetype", imagetype);
        if (!TextUtils.isEmpty(imagedata)) {
            presenter.doPost(hearMap, "service/deepdriving/api/m.order.upload.php");//上传图片
        } else {
            ToastUtil.showToast("照片不清晰,请重新拍照!");
            return;
        }
    }

    //编辑费用
    private void setOrderList() {
        // Rebuilt from scratch on each call, so rows deleted since the last call leave no entries
        // behind.
        orderdetaillist.clear();
        for (int i = 0; i < data.size(); i++) {
            int indexData = orderdetaillist.size();
            // A row is skipped when its count is "0.0" or the placeholder price, or when it has no
            // itemtype while no fee type is picked for the input row; the | operators evaluate all
            // three tests.
            if (!(TextUtils.equals(data.get(i).get("count"), "0.0") |
                    TextUtils.equals(data.get(i).get("count"), getString(R.string.select_fee_price)) |
                    (TextUtils.isEmpty(setEn) && data.get(i).get("itemtype") == null))) {
                Orderdetaillist.OrderdetaillistBean orderdetaillistBean = new Orderdetaillist.OrderdetaillistBean();
                // Sequence numbers count only kept rows, from 1, so a skipped row leaves no gap:
                // kept rows 0 and 2 get "1" and "2".
                orderdetaillistBean.setSeqid(String.valueOf((indexData + 1)));//费用项序号
                orderdetaillistBean.setStage(2);//环节
                // A row without itemtype takes type and code from drivingfees at count_item, which
                // setShow sets together with setEn; the filter above lets such a row through only
                // when setEn is set.
                if (data.get(i).get("itemtype") == null) {
                    orderdetaillistBean.setItemtype(String.valueOf((drivingfees.get(count_item).getFeetype())));//费用类型
                    orderdetaillistBean.setItemcode(String.valueOf((drivingfees.get(count_item).getFeetcode())));//费用代码
                } else {
                    orderdetaillistBean.setItemtype(data.get(i).get("itemtype"));
                    orderdetaillistBean.setItemcode(data.get(i).get("itemcode"));
                }
                // Reference price, amount and pay amount all carry the row's count, with ratio and
                // quantity 1 and discount 0.
                orderdetaillistBean.setRefprice(data.get(i).get("count"));//物价价格
                orderdetaillistBean.setRatio("1");//调整率
                orderdetaillistBean.setQuantity("1");//数量
                orderdetaillistBean.setAmount(data.get(i).get("count"));//费用金额
                orderdetaillistBean.setDiscount("0");//折扣
                orderdetaillistBean.setPayamount(data.get(i).get("count"));//支付金额
                orderdetaillist.add(indexData, orderdetaillistBean);//费用清单列表
            }
        }
        CommonUtil orderdetaillistBeanCommonUtil = new CommonUtil<>();
        Gson gson = new Gson();
        LogUtil.e("111132", orderdetaillist);
        // Serializes the list with Gson through CommonUtil into the string both save requests
        // send.
        orderdetailliststr = orderdetaillistBeanCommonUtil.getObjectStr(gson, orderdetaillist);
    }

    private void setShow() {
        // The wheel lists fee names in drivingfees order, so its current index is used directly as
        // count_item. A callback with isConfirm true only closes the dialog. Otherwise it stores
        // the pick and shows it in the clicked row: a row already added keeps it in its own map,
        // the input row in setEn and count_item.
        final DialogUtil dialogUtilen = new DialogUtil(this, getString(R.string.select_fee_kind), true, setData(), false, -1, -1, -1, -1, false);
        dialogUtilen.show();
        dialogUtilen.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemClick(View view, boolean isConfirm, WheelWeekMain wheelWeekMainDate) {
                EntryDetailActivity.this.wheelWeekMainDate = wheelWeekMainDate;
                if (isConfirm) {
                    dialogUtilen.close();
                } else if (position < data.size() - 1) {
                    Map<String, String> row = data.get(position);
                    row.put("infoKind", wheelWeekMainDate.getTimeQ().toString());
                    row.put("itemtype", String.valueOf((drivingfees.get(wheelWeekMainDate.getCurrentItem()).getFeetype())));
                    row.put("itemcode", String.valueOf((drivingfees.get(wheelWeekMainDate.getCurrentItem()).getFeetcode())));
                    textView.setText(row.get("infoKind"));
                    dialogUtilen.close();
                } else {
                    count_item = wheelWeekMainDate.getCurrentItem();
                    setEn = EntryDetailActivity.this.wheelWeekMainDate.getTimeQ().toString();
                    textView.setText(setEn);
                    dialogUtilen.close();
                }
            }
        });
    }

    /**
     * Lists fee names in drivingfees order, so a wheel index equals a drivingfees index; the list
     * is empty until the catalogue reply arrives.
     */
    private List<String> setData() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < drivingfees.size(); i++) {
            stringList.add(i, drivingfees.get(i).getFeetnama());
        }
        return stringList;
    }

    //获取费用
    private void getFuelPrice() {
        // The catalogue reply is read in onSuccess case 1.
        postMode = 1;
        Map<String, String> hearMap = RequestParams.getRequestParams(this);
        hearMap.put("os", "2");
        hearMap.put("appver", ApkVersionCodeUtils.getVerName(this));
        presenter.doPost(hearMap, "service/base/api/m.basedata.fee.get.php");
    }

    //初始化Data
    private void setinitData(String infoKind, String count) {
        Map<String, String> map = new HashMap<>();
        map.put("infoKind", infoKind);
        map.put("count", count);
        int i = data.size();
        if (position == -1) {
            data.add(i, map);
        } else {
            map.put("itemtype", String.valueOf((drivingfees.get(count_item).getFeetype())));
            map.put("itemcode", String.valueOf((drivingfees.get(count_item).getFeetcode())));
            data.add(position, map);
        }
        LogUtil.e("111111432", data);
    }


    @Override
    protected int getLayoutId() {
        // Registers the screen with ActivityManager; onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_entry_detail;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_ins_pay_over:
                // Builds the JSON list and sends it with settleflag "1"; this path has no
                // empty-list check.
                setOrderList();
                postUpdate();
                break;
            case R.id.btn_post_pay_over:
                // Sends with settleflag "0", but refuses while orderdetailliststr is empty.
                setOrderList();
                if(TextUtils.isEmpty(orderdetailliststr)){
                    ToastUtil.showToast("费用上传不能为空!");
                    return;
                }
                postInfo();
                break;
            case R.id.line_title_entry:
                setKey();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(BaseModel basebackInfo) {
        LogUtil.e("111132", basebackInfo);
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil<>();
        // Reads postMode, which holds the request sent last, so a reply is parsed as whichever
        // kind set the field most recently.
        switch (postMode) {
            case 1:
                // Turns the BaseModel back into JSON and reparses it as the typed bean; only the
                // first data entry's drivingfees are kept, and an empty data list leaves the
                // catalogue empty.
                BasedataFeeBeen basedataFeeBeen = gson.fromJson(commonUtil.getObjectStr(gson, basebackInfo), BasedataFeeBeen.class);
                List<BasedataFeeBeen.Data> datas = basedataFeeBeen.getData();
                drivingfees.clear();
                if (datas.size() > 0) {
                    drivingfees.addAll(datas.get(0).getDrivingfees());
                }
                break;
            case 2:
                ImageResult imageResult = gson.fromJson(commonUtil.getObjectStr(gson, basebackInfo), ImageResult.class);
                // imagetype picks the view: 1 save, 2 over, 3 check. The local bitmap shows first,
                // then Glide loads Constant.URL_IMAGE plus the returned path into the same view.
                switch (Integer.valueOf(imagetype)) {
                    case 1:
                        strsave = Constant.URL_IMAGE + imageResult.getData().getImageurl();
                        imageSave.setImageBitmap(bitmapImagesave);
                        Glide.with(getApplicationContext()).load(strsave).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageSave);
                        break;
                    case 2:
                        strover = Constant.URL_IMAGE + imageResult.getData().getImageurl();
                        imageOver.setImageBitmap(bitmapImageover);
                        Glide.with(getApplicationContext()).load(strover).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageOver);
                        break;
                    case 3:
                        strcheck = Constant.URL_IMAGE + imageResult.getData().getImageurl();
                        imageCheck.setImageBitmap(bitmapImagecheck);
                        Glide.with(getApplicationContext()).load(strcheck).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageCheck);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                // Both save modes close CarImagePostActivity and then this screen.
                ActivityManager.getInstance().finishSingleActivityByClass(CarImagePostActivity.class);
                finish();
                break;
            case 4:
                ActivityManager.getInstance().finishSingleActivityByClass(CarImagePostActivity.class);
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Code 5 with a message opens LoginActivity before the toast; with no message only the
            // numeric code is shown.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);

        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }

    //保存费用
    private void postInfo() {
        // Sends orderdetailliststr as left by the latest setOrderList call, so that has to run
        // first, as onClick does.
        postMode = 3;
        Map<String, String> hearMap = RequestParams.getRequestParams(getApplicationContext());
        hearMap.put("orderid", orderid);//订单ID
        hearMap.put("oldupdatetime", updatetime);//原更新时间
        settleflag = "0";
        hearMap.put("settleflag", settleflag);//结算标志
        hearMap.put("orderdetaillist",  orderdetailliststr);
        // User id from the userInfo preferences, or an empty string when none is stored.
        hearMap.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        LogUtil.e("11111132",hearMap);
        presenter.doPost(hearMap, "service/deepdriving/api/m.store.order.fee.save.php");
    }
    //上传费用
    private void postUpdate() {
        // Same endpoint and fields as postInfo; only postMode 4 and settleflag "1" differ.
        postMode = 4;
        Map<String, String> hearMap = RequestParams.getRequestParams(getApplicationContext());
        hearMap.put("orderid", orderid);//订单ID
        hearMap.put("oldupdatetime", updatetime);//原更新时间
        settleflag = "1";
        hearMap.put("settleflag", settleflag);//结算标志
        hearMap.put("orderdetaillist",  orderdetailliststr);
        hearMap.put("updateuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        LogUtil.e("11111132",hearMap);
        presenter.doPost(hearMap, "service/deepdriving/api/m.store.order.fee.save.php");
    }
}
