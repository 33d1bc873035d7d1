/*
 * Lets a merchant pick a car's brand, series and type from base data cached in a local database,
 * then saves the choice to the server and opens the car parameter screen. The incoming progress
 * extra (1 to 4) sets which picker rows are enabled. Each pick advances progress, and
 * setProgressView then resets the labels of the rows after it. The pickers read three flattened
 * lists, arrayList, arrayListDetail and arrayListTypeListDetail, each rebuilt from carbrands for
 * the current brand and series positions. The next button either inserts a new car and then saves
 * it, or only saves, and onSuccess tells the two replies apart by postMode.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.model.entity.BaseDateInfo;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.model.entity.CarInsertInfo;
import com.dallenix.merchant.model.entity.DateSerializable;
import com.dallenix.merchant.model.entity.SaveResultInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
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
 * Acts as its own click listener and as the AppView that the presenter calls back through
 * onSuccess and showMsg.
 */
public class CarTypeActivity extends BaseActivity implements AppView{
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.rela_select_brand)
    RelativeLayout relaSelectBrand;
    @BindView(R.id.rela_select_type)
    RelativeLayout relaSelectType;
    @BindView(R.id.rela_select_series)
    RelativeLayout relaSelectSeries;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Visible at stages 1 to 3 and hidden at stage 4 by setProgressView.
     */
    @BindView(R.id.image_car_type_close)
    ImageView imageCarTypeClose;
    @BindView(R.id.text_select_brand)
    TextView textSelectBrand;
    @BindView(R.id.text_select_type)
    TextView textSelectType;
    @BindView(R.id.text_select_series)
    TextView textSelectSeries;

    @BindView(R.id.text_select_type_first)
    TextView textSelectTypeFirst;
    @BindView(R.id.text_select_type_second)
    TextView textSelectTypeSecond;
    @BindView(R.id.text_select_type_three)
    TextView textSelectTypeThree;
    private AppPresenter presenter;
    /**
     * Stage 1 to 4 that setProgressView applies; -1 when the extra is missing, which matches no
     * case, so only the three labels are written (all empty at start).
     */
    private int progress = -1;
    private WheelWeekMain wheelWeekMainDate;
    /**
     * Brand groups from the cached base data; the flatteners start at group 1, so group 0 is never
     * offered.
     */
    private List<BaseDateInfo.DataBean.CarbrandsBean> carbrands = new ArrayList<>();
    private int status = -1;
    /**
     * Flattened brands keyed Sortnm/SortnmId; a wheel position in the brand picker is an index
     * into this list.
     */
    private ArrayList<Map<String, String>> arrayList = new ArrayList<>();
    /**
     * Series of the selected brand keyed Brandnm/BrandnmId, rebuilt by setBranDetail.
     */
    private ArrayList<Map<String, String>> arrayListDetail = new ArrayList<>();
    /**
     * Types of the selected series keyed Typenm/TypeId, rebuilt by setTypeDetail.
     */
    private ArrayList<Map<String, String>> arrayListTypeListDetail = new ArrayList<>();
    /**
     * True only when opened at stage 4, so setProgressView prefills from loadInfo; the type picker
     * clears it so later stage-4 refreshes keep the user's new choice.
     */
    private boolean isGetInfo = false;
    private String loadInfo ="";

    private String selectBrand = "";
    private String selectSeise ="";
    private String selectType ="";


    /**
     * Index of the chosen row in arrayList, arrayListDetail and arrayListTypeListDetail, or -1
     * when none; setBranDetail and setTypeDetail index with these, so they must be valid before
     * those run.
     */
    private int selectBranPosition = -1;
    private int selectSeisePosition = -1;
    private int selectTypePosition = -1;


    /**
     * Item handed to each picker dialog; setData, setDataSe and setDataType move it to the entry
     * matching the saved id, and with no match it keeps its last value.
     */
    private int current_brand = -1;
    private int current_seise = -1;
    private int current_type = -1;

    /**
     * Display names, filled with the same index as the flattened lists they come from.
     */
    List<String> typeList = new ArrayList<String>();
    List<String> seList = new ArrayList<String>();
    List<String> brandList = new ArrayList<String>();

    /**
     * Values sent to the save endpoint; they come from loadInfo at stage 4, from the insert reply,
     * or from the pickers, and oldupdatetime is replaced by every server reply.
     */
    private String carid = "";
    private String storeid = "";
    private String brandid ="";
    private String seriesid ="";
    private String typeid ="";
    private String oldupdatetime = "";


    @Override
    protected void initView() {
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        setInitData();

        progress = getIntent().getIntExtra("progress", -1);
        // Status keeps the starting stage until the insert creates the car, while progress moves
        // as selections are made. The next button uses status to decide between insert-then-save
        // and save only.
        status = progress;
        if (status==4){
            isGetInfo = true;
        }

        presenter = new AppPresenter<>(this, this);

        // Runs after progress is read; at stage 4 this also fills the ids from loadInfo before any
        // save can be sent.
        setProgressView();
        imageTestBack.setOnClickListener(this);
        relaSelectBrand.setOnClickListener(this);
        relaSelectSeries.setOnClickListener(this);
        relaSelectType.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * Reads the first stored row of the local base-data table, parses its JSON into BaseDateInfo
     * and copies its brand groups. Any failure, such as an empty table making dates.get(0) throw,
     * or bad JSON, is swallowed and leaves carbrands empty, so the brand picker later shows the
     * no-data toast.
     */
    private void setInitData(){
        carbrands.clear();
        Gson gson = new Gson();
        try {
            DatabaseUtils.initHelper(MerchantApp.getAppContext(), "baseDateMer.db");
            List<DateSerializable> dates = DatabaseUtils.getHelper().queryAll(DateSerializable.class);
            BaseDateInfo baseDateInfo = gson.fromJson(dates.get(0).getDate(), BaseDateInfo.class);
            carbrands.clear();
            carbrands.addAll(baseDateInfo.getData().getCarbrands());
        }catch (Exception e){

        }

    }

    // Flattens the brands of every group except the first into arrayList
    private void setDataInfo() {
        // i always equals the list size, so add(i, ...) appends; groups g0, g1 with two brands and
        // g2 with one give three entries, indexes 0 and 1 from g1 and 2 from g2.
        arrayList.clear();
        int i = 0;
        for (int j = 1; j < carbrands.size(); j++) {
            for (int k = 0; k < carbrands.get(j).getSortlist().size(); k++) {
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Sortnm", carbrands.get(j).getSortlist().get(k).getBrandnm());
                hashMap.put("SortnmId", carbrands.get(j).getSortlist().get(k).getBrandid());
                arrayList.add(i, hashMap);
                i = i + 1;
            }
        }

    }

    /**
     * Finds the brand at selectBranPosition and, under it, the series at selectSeisePosition by
     * id, then rebuilds the type list from that series. Both positions must index their lists or
     * get throws. The list is cleared only when the series is found, so with no match the previous
     * types stay.
     */
    private void setTypeDetail() {
        for (int j = 1; j < carbrands.size(); j++) {
            for (int k = 0; k < carbrands.get(j).getSortlist().size(); k++) {
                if (TextUtils.equals(arrayList.get(selectBranPosition).get("SortnmId"), carbrands.get(j).getSortlist().get(k).getBrandid())) {
                        for (int l = 0; l < carbrands.get(j).getSortlist().get(k).getSublist().size(); l++) {
                            if (TextUtils.equals(arrayListDetail.get(selectSeisePosition).get("BrandnmId"), carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSeriesid())) {
                                arrayListTypeListDetail.clear();
                                for (int m = 0; m < carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSublist().size(); m++) {
                                    Map<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("Typenm", carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSublist().get(m).getTypenm());
                                    hashMap.put("TypeId", carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSublist().get(m).getTypeid());
                                    arrayListTypeListDetail.add(m, hashMap);
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Finds the brand at selectBranPosition by id and rebuilds arrayListDetail from its series;
     * selectBranPosition must index arrayList, and with no match the old series stay.
     */
    private void setBranDetail() {
        for (int j = 1; j < carbrands.size(); j++) {
            for (int k = 0; k < carbrands.get(j).getSortlist().size(); k++) {
                if (TextUtils.equals(arrayList.get(selectBranPosition).get("SortnmId"), carbrands.get(j).getSortlist().get(k).getBrandid())) {
                    arrayListDetail.clear();
                    for (int l = 0; l < carbrands.get(j).getSortlist().get(k).getSublist().size(); l++) {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Brandnm", carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSeriesnm());
                        hashMap.put("BrandnmId", carbrands.get(j).getSortlist().get(k).getSublist().get(l).getSeriesid());
                        arrayListDetail.add(l, hashMap);
                    }
                }
            }
        }
    }


    /**
     * Applies progress: each stage enables the rows up to the next one to pick, shows chosen rows
     * in back_01 and later ones in gray_e6, and resets unchosen labels to their placeholder
     * strings. Only stage 4 enables next and hides the close image. Labels are written at the end,
     * so callers that set a selection afterwards write its label themselves.
     */
    private void setProgressView(){
        LogUtil.e("11111",progress);
        switch (progress){
            case 1:
                relaSelectBrand.setEnabled(true);
                relaSelectType.setEnabled(false);
                relaSelectSeries.setEnabled(false);

                // Nothing is chosen at stage 1, so all three labels fall back to placeholders.
                selectBrand = getString(R.string.car_brand);
                selectSeise = getString(R.string.car_series);
                selectType = getString(R.string.car_type);

                textSelectBrand.setTextColor(getResources().getColor(R.color.gray_e6));
                textSelectTypeSecond.setTextColor(getResources().getColor(R.color.gray_e6));
                textSelectTypeThree.setTextColor(getResources().getColor(R.color.gray_e6));

                textSelectSeries.setTextColor(getResources().getColor(R.color.gray_e6));

                textSelectType.setTextColor(getResources().getColor(R.color.gray_e6));
                btnNext.setEnabled(false);
                imageCarTypeClose.setVisibility(View.VISIBLE);
                break;
            case 2:
                relaSelectBrand.setEnabled(true);
                relaSelectType.setEnabled(false);
                relaSelectSeries.setEnabled(true);


                // The brand label keeps its value; only series and type fall back.
                selectSeise = getString(R.string.car_series);
                selectType = getString(R.string.car_type);

                textSelectBrand.setTextColor(getResources().getColor(R.color.back_01));
                textSelectTypeSecond.setTextColor(getResources().getColor(R.color.back_01));
                textSelectTypeThree.setTextColor(getResources().getColor(R.color.gray_e6));

                textSelectSeries.setTextColor(getResources().getColor(R.color.gray_e6));
                textSelectType.setTextColor(getResources().getColor(R.color.gray_e6));
                btnNext.setEnabled(false);
                imageCarTypeClose.setVisibility(View.VISIBLE);

                break;
            case 3:
                relaSelectBrand.setEnabled(true);
                relaSelectType.setEnabled(true);
                relaSelectSeries.setEnabled(true);

                selectType = getString(R.string.car_type);
                textSelectBrand.setTextColor(getResources().getColor(R.color.back_01));

                textSelectTypeSecond.setTextColor(getResources().getColor(R.color.back_01));
                textSelectTypeThree.setTextColor(getResources().getColor(R.color.back_01));


                textSelectSeries.setTextColor(getResources().getColor(R.color.back_01));

                textSelectType.setTextColor(getResources().getColor(R.color.gray_e6));
                btnNext.setEnabled(false);
                imageCarTypeClose.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Prefill reads only the first data entry of the loadInfo JSON.
                loadInfo = getIntent().getStringExtra("loadInfo");
                if (isGetInfo&&!TextUtils.isEmpty(loadInfo)){
                    Gson gson = new Gson();
                    CarDetailGetInfo carDetailGetInfo = gson.fromJson(loadInfo,CarDetailGetInfo.class);

                    selectBrand = carDetailGetInfo.getData().get(0).getBrandnm();
                    selectSeise = carDetailGetInfo.getData().get(0).getSeriesnm();
                    selectType = carDetailGetInfo.getData().get(0).getTypenm();
                    seriesid = carDetailGetInfo.getData().get(0).getSeriesid();
                    brandid = carDetailGetInfo.getData().get(0).getBrandid();
                    typeid = carDetailGetInfo.getData().get(0).getTypeid();
                    carid = carDetailGetInfo.getData().get(0).getCarid();
                    // Must follow the id assignments above, since positions are found by matching
                    // these ids.
                    getInitPosition();
                    // The store id comes from saved user info rather than from loadInfo.
                    storeid = SharedPreferencesUtils.getString(this,"userInfo","userStoreid","");
                    oldupdatetime = carDetailGetInfo.getData().get(0).getUpdatetime();

                }
                relaSelectBrand.setEnabled(true);
                relaSelectType.setEnabled(true);
                relaSelectSeries.setEnabled(true);

                textSelectBrand.setTextColor(getResources().getColor(R.color.back_01));
                textSelectTypeSecond.setTextColor(getResources().getColor(R.color.back_01));
                textSelectTypeThree.setTextColor(getResources().getColor(R.color.back_01));
                textSelectSeries.setTextColor(getResources().getColor(R.color.back_01));
                textSelectType.setTextColor(getResources().getColor(R.color.back_01));

                btnNext.setEnabled(true);
                imageCarTypeClose.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        textSelectType.setText(selectType);
        textSelectSeries.setText(selectSeise);
        textSelectBrand.setText(selectBrand);

    }

    /**
     * Turns the ids loaded from loadInfo back into list positions so the pickers and setTypeDetail
     * work on the saved car. setData rebuilds arrayList first. If the brand id matches no entry,
     * selectBranPosition stays -1 and the series lookup is skipped, because setBranDetail would
     * index arrayList with -1.
     */
    private void getInitPosition(){
        setData();
        for (int i = 0 ;i < arrayList.size() ; i++){
            if (TextUtils.equals(arrayList.get(i).get("SortnmId"),brandid)){
                selectBranPosition = i;
            }
        }
        if (selectBranPosition != -1){
            setBranDetail();
            for (int j = 0 ; j < arrayListDetail.size(); j++){
                if (TextUtils.equals(arrayListDetail.get(j).get("BrandnmId"),seriesid)){
                    selectSeisePosition = j;
                }
            }
        }

        if (selectTypePosition != -1){

            setTypeDetail();
            for (int k = 0 ;k <  arrayListTypeListDetail.size();k++){
                if (TextUtils.equals(arrayListTypeListDetail.get(k).get("TypeId"),typeid)){
                    selectTypePosition = k;
                }
            }
        }


    }

    @Override
    protected int getLayoutId() {
        // Registers with ActivityManager when BaseActivity asks for the layout; onDestroy removes
        // it again.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_type;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Status 1 means no car exists yet: postCarId inserts one and onSuccess chains the
            // save; any other status saves the known carid directly.
            case R.id.btn_next:
                LogUtil.e("11111",status);
                if (status == 1){
                    postCarId();
                }else {
                    postSet();
                }

                break;
            case R.id.image_test_back:
                finish();
                break;
            case R.id.rela_select_brand:
                // Rebuilt on every tap so the list and current_brand follow the latest base data
                // and brandid.
                setData();

                // Empty when the base data failed to load in setInitData.
                if (brandList.size() < 1) {
                    ToastUtil.showToast("暂无车型数据");
                    return;
                }
                // current_brand, kept in step with brandid by setData, goes to the dialog with the
                // names.
                final DialogUtil dialogUtil = new DialogUtil(this, "选择品牌", true, brandList, false, current_brand, -1, -1, -1, false);
                dialogUtil.show();
                dialogUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isCanel, WheelWeekMain wheelWeekMain) {
                        wheelWeekMainDate = wheelWeekMain;
                        if (isCanel) {
                            dialogUtil.close();
                        } else {
                            // setProgressView runs before selectBrand is assigned. It resets the
                            // series and type labels, and the brand label is then written below.
                            progress = 2;
                            setProgressView();
                            selectBrand = wheelWeekMainDate.getTimeQ().toString();
                            // brandList and arrayList share indexes, so the wheel position picks
                            // the id too: the third name maps to arrayList.get(2).
                            selectBranPosition = wheelWeekMainDate.getCurrentItem();
                            current_brand = selectBranPosition;
                            brandid = arrayList.get(selectBranPosition).get("SortnmId");
                            textSelectBrand.setText(selectBrand);
                            dialogUtil.close();
                        }
                    }
                });
                break;
            case R.id.rela_select_series:
                // Needs selectBranPosition; the row is enabled only from stage 2 after a brand
                // pick, or at stage 4 where getInitPosition set it.
                setDataSe();
                if (seList.size() < 1) {
                    ToastUtil.showToast("暂无车型数据");
                    return;
                }
                final DialogUtil dialogUtilS = new DialogUtil(this, "选择车系", true, seList, false, current_seise, -1, -1, -1, false);
                dialogUtilS.show();
                dialogUtilS.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isCanel, WheelWeekMain wheelWeekMain) {
                        wheelWeekMainDate = wheelWeekMain;
                        if (isCanel) {
                            dialogUtilS.close();
                        } else {
                            // Stage 3 resets the type label and enables the type row; the series
                            // label is then written below.
                            progress = 3;
                            setProgressView();
                            selectSeise = wheelWeekMainDate.getTimeQ().toString();
                            selectSeisePosition = wheelWeekMainDate.getCurrentItem();
                            current_seise = selectSeisePosition;
                            seriesid = arrayListDetail.get(selectSeisePosition).get("BrandnmId");
                            textSelectSeries.setText(selectSeise);
                            dialogUtilS.close();
                        }
                    }
                });
                break;
            case R.id.rela_select_type:
                // Needs both brand and series positions, since setTypeDetail indexes both lists.
                setDataType();
                if (typeList.size() < 1) {
                    ToastUtil.showToast("暂无车型数据");
                    return;
                }
                final DialogUtil dialogUtilT = new DialogUtil(this, "选择车型", true, typeList, false, current_type, -1, -1, -1, false);
                dialogUtilT.show();
                dialogUtilT.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isCanel, WheelWeekMain wheelWeekMain) {
                        wheelWeekMainDate = wheelWeekMain;
                        if (isCanel) {
                            dialogUtilT.close();
                        } else {
                            progress = 4;
                            // Cleared before setProgressView so stage 4 does not reparse loadInfo
                            // and overwrite the ids the user just picked.
                            isGetInfo = false;
                            setProgressView();
                            selectType = wheelWeekMainDate.getTimeQ().toString();
                            selectTypePosition = wheelWeekMainDate.getCurrentItem();
                            current_type = selectTypePosition;
                            typeid = arrayListTypeListDetail.get(selectTypePosition).get("TypeId");
                            textSelectType.setText(selectType);
                            dialogUtilT.close();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the type names for the chosen series. Names longer than 22 characters are cut: a
     * 30-character name shows its first 22 plus "...", 25 characters in all. current_type moves to
     * the entry whose id equals typeid.
     */
    private List<String> setDataType() {
        typeList.clear();
        setTypeDetail();
        for (int i = 0; i < arrayListTypeListDetail.size(); i++) {
            if (arrayListTypeListDetail.get(i).get("Typenm").length() > 22) {
                typeList.add(i, arrayListTypeListDetail.get(i).get("Typenm").substring(0, 22) + "...");
            } else {
                typeList.add(i, arrayListTypeListDetail.get(i).get("Typenm"));
            }
            String type_get = arrayListTypeListDetail.get(i).get("TypeId");
            if (!TextUtils.isEmpty(typeid)) {
                if (TextUtils.equals(typeid, type_get)) {
                    current_type = i;
                }
            }
        }
        return typeList;
    }

    /**
     * Rebuilds the series names of the chosen brand and moves current_seise to the entry matching
     * seriesid.
     */
    private List<String> setDataSe() {
        seList.clear();
        setBranDetail();
        for (int i = 0; i < arrayListDetail.size(); i++) {
            seList.add(i, arrayListDetail.get(i).get("Brandnm"));
            String se_get = arrayListDetail.get(i).get("BrandnmId");
            if (!TextUtils.isEmpty(seriesid)) {
                if (TextUtils.equals(seriesid, se_get)) {
                    current_seise = i;
                }
            }
        }
        return seList;
    }

    /**
     * Rebuilds arrayList through setDataInfo, then the brand names, and moves current_brand to the
     * entry matching brandid.
     */
    private List<String> setData() {
        brandList.clear();
        setDataInfo();
        for (int i = 0; i < arrayList.size(); i++) {
            brandList.add(i, arrayList.get(i).get("Sortnm"));
            String brand_get = arrayList.get(i).get("SortnmId");
            if (!TextUtils.isEmpty(brandid)) {
                if (TextUtils.equals(brandid, brand_get)) {
                    current_brand = i;
                }
            }
        }
        return brandList;
    }


    /**
     * Tells onSuccess which request its reply belongs to: 1 for insert, 2 for save; set just
     * before each doPost.
     */
    private int postMode = 1;

    /**
     * Saves the chosen brand, series and type on carid, sending oldupdatetime as the last update
     * time the server reported.
     */
    private void postSet(){
        postMode = 2;
        Map<String, String> map = RequestParams.getRequestParams(this);
        map.put("updateuserid",SharedPreferencesUtils.getString(this,"userInfo","userId",""));
        map.put("storeid",storeid);
        map.put("carid",carid);
        map.put("brandid",brandid);
        map.put("seriesid",seriesid);
        map.put("typeid",typeid);
        map.put("oldupdatetime",oldupdatetime);
        presenter.doPost(map, "service/deepdriving/api/m.store.car.save.php");
    }

    /**
     * Asks the server to create a car record for the user's store; the reply is handled in
     * onSuccess mode 1, which then calls postSet.
     */
    private void postCarId(){
        postMode = 1;
        Map<String, String> map = RequestParams.getRequestParams(this);
        map.put("loginuserid", SharedPreferencesUtils.getString(this,"userInfo","userId",""));
        map.put("storeid",SharedPreferencesUtils.getString(this,"userInfo","userStoreid",""));
        presenter.doPost(map, "service/deepdriving/api/m.store.car.insert.php");
    }


    /**
     * Parses the reply by postMode. An insert reply supplies carid, storeid and oldupdatetime and
     * chains straight into a save. A save reply refreshes oldupdatetime and opens the parameter
     * screen.
     */
    @Override
    public void onSuccess(BaseModel t) {
        LogUtil.e("1111111",t);
        CommonUtil commonUtil = new CommonUtil();
        Gson gson = new Gson();
        if (postMode == 1){
            CarInsertInfo carInsertInfo = gson.fromJson(commonUtil.getObjectStr(gson,t),CarInsertInfo.class);
            carid = String.valueOf(carInsertInfo.getData().getCarid());
            storeid = carInsertInfo.getData().getStoreid();
            oldupdatetime = carInsertInfo.getData().getUpdatetime();
            // The car exists now: a later next only saves it.
            status = 4;
            // postSet switches postMode to 2, so its reply takes the save branch.
            postSet();
        }else if (postMode == 2){
            SaveResultInfo saveResultInfo = gson.fromJson(commonUtil.getObjectStr(gson,t),SaveResultInfo.class);
            // Refreshed so the parameter screen saves against the latest update time.
            oldupdatetime = saveResultInfo.getData().getUpdatetime();
            Intent intent = new Intent(this, CarParameterActivity.class);
            // loadInfo is forwarded only when this screen was opened with one.
            if (!TextUtils.isEmpty(loadInfo)){
                intent.putExtra("loadInfo",loadInfo);
            }
            intent.putExtra("oldupdatetime",oldupdatetime);
            intent.putExtra("carid",carid);
            intent.putExtra("storeid",SharedPreferencesUtils.getString(this,"userInfo","userStoreid",""));
            // No finish is called, so this screen stays in the stack; since status is now 4,
            // pressing next again only saves.
            startActivity(intent);

        }

    }

    /**
     * A non-empty message of type 5 also opens LoginActivity before the toast; an empty message
     * shows the type number instead.
     */
    @Override
    public void showMsg(int msgType, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (msgType == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(msgType));
        }
    }


}
