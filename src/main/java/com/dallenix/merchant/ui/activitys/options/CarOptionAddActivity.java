/*
 * Drives a step screen for setting up a car listing, where an integer status decides which of
 * three step rows count as done or are clickable, and which continue button shows. A "status"
 * extra of 1 draws the empty first-step layout with no request. Any other value, including a
 * missing extra, creates a presenter and posts carid and storeid to the car-get endpoint.
 * onSuccess turns the reply into a JSON string in loadInfo and reduces it to a status, then
 * setView redraws. Clicks open the next screens and set isReset, so onResume refetches and redraws
 * on return.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

public class CarOptionAddActivity extends BaseActivity implements AppView {


    @BindView(R.id.image_bg_small)
    ImageView imageBgSmall;
    @BindView(R.id.image_bg_big)
    ImageView imageBgBig;
    @BindView(R.id.text_bg)
    TextView textBg;

    @BindView(R.id.text_add_photo_title)
    TextView textAddPhotoTitle;
    @BindView(R.id.text_add_photo_title_tip)
    TextView textAddPhotoTitleTip;
    @BindView(R.id.text_add_date_title)
    TextView textAddDateTitle;
    @BindView(R.id.text_add_date_title_tip)
    TextView textAddDateTitleTip;
    @BindView(R.id.image_add_photo_into)
    ImageView imageAddPhotoInto;
    @BindView(R.id.image_add_base_into)
    ImageView imageAddBaseInto;
    @BindView(R.id.image_add_date_into)
    ImageView imageAddDateInto;
    @BindView(R.id.text_done_add)
    TextView textDoneAdd;
    @BindView(R.id.text_done_photo)
    TextView textDonePhoto;
    @BindView(R.id.text_done_date)
    TextView textDoneDate;
    @BindView(R.id.image_done_add)
    ImageView imageDoneAdd;
    @BindView(R.id.image_done_photo)
    ImageView imageDonePhoto;
    @BindView(R.id.image_done_date)
    ImageView imageDoneDate;

    @BindView(R.id.line_add_brand)
    LinearLayout lineAddBrand;
    @BindView(R.id.line_add_photo)
    LinearLayout lineAddPhoto;
    @BindView(R.id.line_add_date)
    LinearLayout lineAddDate;

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_p)
    Toolbar toolbarP;


    @BindView(R.id.btn_car_add_photo_cont)
    Button btnCarAddPhotoCont;
    @BindView(R.id.btn_car_add_date_cont)
    Button btnCarAddDateCont;
    @BindView(R.id.btn_car_add_content_cont)
    Button btnCarAddContentCont;

    @BindView(R.id.text_into_car_review)
    TextView textIntoCarReview;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    /**
     * Step code read by both setView and onClick. It starts from the intent extra and is replaced
     * after each fetch: 1 no record, 4 base fields blank, 2 no materials, 5 no profile, 6
     * ispriceok "1", 7 isscheduleok "1", 3 otherwise.
     */
    private int status = 1;
    /**
     * Assigned only on the fetch paths in initView and onResume, so it is still null while the
     * screen was opened with status 1.
     */
    private AppPresenter presenter;
    /**
     * Set by every click that opens an editing or publish screen and cleared by onResume. The
     * preview link leaves it unset, so returning from preview neither refetches nor redraws.
     */
    private boolean isReset = false;
    private String carid = "";
    private String storeid = "";
    private String initmonth = "0";
    /**
     * Whole fetched reply as JSON text, forwarded to later screens as the "loadInfo" extra. It
     * stays empty until the first onSuccess.
     */
    private String loadInfo = "";
    /**
     * updatetime of the first returned record; it is passed only to CarPhotoActivity.
     */
    private String upLoadTime = "";

    /**
     * All three rows start disabled so none reacts before a layout is chosen; setView enables them
     * per status. Every clickable view is wired to this activity, and onClick tells them apart by
     * view id.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbarP);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lineAddDate.setEnabled(false);
        lineAddPhoto.setEnabled(false);
        lineAddBrand.setEnabled(false);

        // getIntExtra falls back to -1, so an absent extra takes the fetch branch below, the same
        // as any value other than 1.
        status = getIntent().getIntExtra("status", -1);
        if (status == 1) {
            status = 1;
            setView();
        } else {
            // With status 1 no request is made and the layout is final until a click.
            presenter = new AppPresenter(this, this);
            carid = getIntent().getStringExtra("carid");
            storeid = getIntent().getStringExtra("storeid");
            getData();
        }

        btnCarAddPhotoCont.setOnClickListener(this);
        btnCarAddDateCont.setOnClickListener(this);
        btnCarAddContentCont.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        lineAddBrand.setOnClickListener(this);
        lineAddDate.setOnClickListener(this);
        lineAddPhoto.setOnClickListener(this);
        textIntoCarReview.setOnClickListener(this);

    }

    /**
     * The Up arrow closes the screen. true is returned for every item, so no item reaches the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The common request map from RequestParams is extended with carid and storeid; onSuccess
     * below parses the car record this post returns.
     */
    private void getData() {
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("carid", carid);
        params.put("storeid", storeid);
        presenter.doPost(params, "service/deepdriving/api/m.store.car.get.php");
    }

    /**
     * Each case sets every toggled view explicitly, so switching from one status to another leaves
     * no stale state. One continue button is visible per case, except case 6, which shows none. A
     * status outside 1–7 (such as -1 before a fetch returns) matches no case and changes nothing.
     */
    private void setView() {
        switch (status) {
            // Nothing exists yet: a large background with the no-car tip, only the brand/content
            // continue button, the other titles greyed, and no preview link.
            case 1:
                imageBgBig.setVisibility(View.VISIBLE);
                imageBgSmall.setVisibility(View.GONE);
                textBg.setText(R.string.no_car_option_tip);
                imageAddPhotoInto.setVisibility(View.GONE);
                imageAddBaseInto.setVisibility(View.GONE);
                imageAddDateInto.setVisibility(View.GONE);
                imageDoneAdd.setVisibility(View.GONE);
                imageDoneDate.setVisibility(View.GONE);
                imageDonePhoto.setVisibility(View.GONE);
                textDoneAdd.setVisibility(View.GONE);
                textDoneDate.setVisibility(View.GONE);
                textDonePhoto.setVisibility(View.GONE);
                btnCarAddContentCont.setVisibility(View.VISIBLE);
                btnCarAddDateCont.setVisibility(View.GONE);
                btnCarAddPhotoCont.setVisibility(View.GONE);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                findViewById(R.id.viewStub_common_title).setVisibility(View.GONE);
                textIntoCarReview.setVisibility(View.GONE);
                lineAddBrand.setEnabled(false);
                lineAddPhoto.setEnabled(false);
                lineAddDate.setEnabled(false);
                break;
            // Base info is done, so its arrow and done mark show; photos are next via the photo
            // continue button, and only the brand row is clickable.
            case 2:
                imageBgBig.setVisibility(View.GONE);
                imageBgSmall.setVisibility(View.VISIBLE);
                textBg.setText(R.string.option_tip);
                imageAddPhotoInto.setVisibility(View.GONE);
                imageAddBaseInto.setVisibility(View.VISIBLE);
                imageAddDateInto.setVisibility(View.GONE);
                imageDoneAdd.setVisibility(View.VISIBLE);
                imageDoneDate.setVisibility(View.GONE);
                imageDonePhoto.setVisibility(View.GONE);
                textDoneAdd.setVisibility(View.VISIBLE);
                textDoneDate.setVisibility(View.GONE);
                textDonePhoto.setVisibility(View.GONE);
                btnCarAddContentCont.setVisibility(View.GONE);
                btnCarAddDateCont.setVisibility(View.GONE);
                btnCarAddPhotoCont.setVisibility(View.VISIBLE);
                lineAddBrand.setEnabled(true);
                lineAddPhoto.setEnabled(false);
                lineAddDate.setEnabled(false);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                findViewById(R.id.viewStub_common_title).setVisibility(View.GONE);
                textIntoCarReview.setVisibility(View.GONE);
                break;
            // 7 and 3 share one layout, with base info and photos done and the date button shown.
            // They differ only in which calendar screen onClick opens.
            case 7:
            case 3:
                imageBgBig.setVisibility(View.GONE);
                imageBgSmall.setVisibility(View.VISIBLE);
                textBg.setText(R.string.option_tip);
                imageAddPhotoInto.setVisibility(View.VISIBLE);
                imageAddBaseInto.setVisibility(View.VISIBLE);
                imageAddDateInto.setVisibility(View.GONE);
                imageDoneAdd.setVisibility(View.VISIBLE);
                imageDoneDate.setVisibility(View.GONE);
                imageDonePhoto.setVisibility(View.VISIBLE);
                textDoneAdd.setVisibility(View.VISIBLE);
                textDoneDate.setVisibility(View.GONE);
                textDonePhoto.setVisibility(View.VISIBLE);
                btnCarAddContentCont.setVisibility(View.GONE);
                btnCarAddDateCont.setVisibility(View.VISIBLE);
                btnCarAddPhotoCont.setVisibility(View.GONE);
                lineAddBrand.setEnabled(true);
                lineAddPhoto.setEnabled(true);
                lineAddDate.setEnabled(false);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                findViewById(R.id.viewStub_common_title).setVisibility(View.GONE);
                textIntoCarReview.setVisibility(View.VISIBLE);
                break;
            // A record exists but base fields are blank, so the content button shows again and the
            // preview link is visible. The button then opens the type screen with progress 4 and
            // loadInfo instead of progress 1.
            case 4:
                imageBgBig.setVisibility(View.GONE);
                imageBgSmall.setVisibility(View.VISIBLE);
                textBg.setText(R.string.option_tip);
                imageAddPhotoInto.setVisibility(View.GONE);
                imageAddBaseInto.setVisibility(View.GONE);
                imageAddDateInto.setVisibility(View.GONE);
                imageDoneAdd.setVisibility(View.GONE);
                imageDoneDate.setVisibility(View.GONE);
                imageDonePhoto.setVisibility(View.GONE);
                textDoneAdd.setVisibility(View.GONE);
                textDoneDate.setVisibility(View.GONE);
                textDonePhoto.setVisibility(View.GONE);
                lineAddBrand.setEnabled(false);
                lineAddPhoto.setEnabled(false);
                lineAddDate.setEnabled(false);
                btnCarAddContentCont.setVisibility(View.VISIBLE);
                btnCarAddDateCont.setVisibility(View.GONE);
                btnCarAddPhotoCont.setVisibility(View.GONE);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                findViewById(R.id.viewStub_common_title).setVisibility(View.GONE);
                textIntoCarReview.setVisibility(View.VISIBLE);
                break;
            // Same layout as case 2 except that the preview link shows; in onClick the photo
            // button opens the image-show screen rather than the photo screen.
            case 5:
                imageBgBig.setVisibility(View.GONE);
                imageBgSmall.setVisibility(View.VISIBLE);
                textBg.setText(R.string.option_tip);
                imageAddPhotoInto.setVisibility(View.GONE);
                imageAddBaseInto.setVisibility(View.VISIBLE);
                imageAddDateInto.setVisibility(View.GONE);
                imageDoneAdd.setVisibility(View.VISIBLE);
                imageDoneDate.setVisibility(View.GONE);
                imageDonePhoto.setVisibility(View.GONE);
                textDoneAdd.setVisibility(View.VISIBLE);
                textDoneDate.setVisibility(View.GONE);
                textDonePhoto.setVisibility(View.GONE);
                btnCarAddContentCont.setVisibility(View.GONE);
                btnCarAddDateCont.setVisibility(View.GONE);
                btnCarAddPhotoCont.setVisibility(View.VISIBLE);
                lineAddBrand.setEnabled(true);
                lineAddPhoto.setEnabled(false);
                lineAddDate.setEnabled(false);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_d1));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                findViewById(R.id.viewStub_common_title).setVisibility(View.GONE);
                textIntoCarReview.setVisibility(View.VISIBLE);
                break;
            // Every step is complete: all rows are enabled and marked done, the common title stub
            // is shown, and no continue button appears.
            case 6:
                imageBgBig.setVisibility(View.GONE);
                imageBgSmall.setVisibility(View.VISIBLE);
                textBg.setText(R.string.option_tip);
                imageAddPhotoInto.setVisibility(View.VISIBLE);
                imageAddBaseInto.setVisibility(View.VISIBLE);
                imageAddDateInto.setVisibility(View.VISIBLE);
                imageDoneAdd.setVisibility(View.VISIBLE);
                imageDoneDate.setVisibility(View.VISIBLE);
                imageDonePhoto.setVisibility(View.VISIBLE);
                textDoneAdd.setVisibility(View.VISIBLE);
                textDoneDate.setVisibility(View.VISIBLE);
                textDonePhoto.setVisibility(View.VISIBLE);
                btnCarAddContentCont.setVisibility(View.GONE);
                btnCarAddDateCont.setVisibility(View.GONE);
                btnCarAddPhotoCont.setVisibility(View.GONE);
                lineAddBrand.setEnabled(true);
                lineAddPhoto.setEnabled(true);
                lineAddDate.setEnabled(true);
                textAddPhotoTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitle.setTextColor(getResources().getColor(R.color.back_01));
                textAddDateTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                textAddPhotoTitleTip.setTextColor(getResources().getColor(R.color.gray_88));
                findViewById(R.id.viewStub_common_title).setVisibility(View.VISIBLE);
                textIntoCarReview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on every return, but acts only after a click set isReset. If status is not 1, ids are
     * re-read and a fetch is sent. setView runs at once with the old status and again from
     * onSuccess when the reply arrives. With status 1 only the layout is redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isReset) {
            isReset = false;
            if (status != 1) {
                presenter = new AppPresenter(this, this);
                carid = getIntent().getStringExtra("carid");
                storeid = getIntent().getStringExtra("storeid");
                getData();
            }
            setView();
        }
    }

    /**
     * Registration with ActivityManager happens here and removal in onDestroy; the two calls stay
     * paired.
     */
    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_option_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    /**
     * Each branch picks its target and extras from the current status, so a click reflects the
     * most recently drawn layout.
     */
    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            // Status 2 opens CarPhotoActivity with upLoadTime. Status 5 opens CarImageShowActivity
            // with loadInfo. Any other status opens nothing but still sets isReset.
            case R.id.btn_car_add_photo_cont:
                isReset = true;
                switch (status) {
                    case 2:
                        startActivity(new Intent(this, CarPhotoActivity.class).putExtra("upLoadTime", upLoadTime).putExtra("carid", carid));
                        break;
                    case 5:
                        startActivity(new Intent(this, CarImageShowActivity.class).putExtra("loadInfo", loadInfo).putExtra("carid", carid));
                        break;
                }
                break;
            // The button shows only in statuses 3 and 7. Status 7 opens CarCalendarActivity with
            // carid; otherwise (status 3) CarCalendarStatusActivity gets loadInfo.
            case R.id.btn_car_add_date_cont:
                isReset = true;
                if (status == 7)
                    ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarCalendarActivity.class, "carid", carid);
                else
                    ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarCalendarStatusActivity.class, "loadInfo", loadInfo);
                break;
            // Status 1 has no record, so the type screen gets only progress 1. Status 4 sends
            // progress 4 together with the fetched loadInfo.
            case R.id.btn_car_add_content_cont:
                isReset = true;
                switch (status) {
                    case 1:
                        ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarTypeActivity.class, "progress", 1);
                        break;
                    case 4:
                        startActivity(new Intent(this, CarTypeActivity.class).putExtra("progress", 4).putExtra("loadInfo", loadInfo));
                        break;
                }


                break;
            case R.id.btn_next:
                isReset = true;
                ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarPublishActivity.class, "loadInfo", loadInfo);
                break;


            // The row is enabled only in statuses 2, 3, 5, 6 and 7, and always reopens the type
            // screen in progress 4 with loadInfo.
            case R.id.line_add_brand:
                isReset = true;
                startActivity(new Intent(this, CarTypeActivity.class).putExtra("progress", 4).putExtra("loadInfo", loadInfo));
                break;
            // Enabled only in statuses 3, 6 and 7; it always opens the image-show screen,
            // whichever status it is.
            case R.id.line_add_photo:
                isReset = true;
                ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarImageShowActivity.class, "loadInfo", loadInfo, "carid", carid);
                break;
            // setView enables this row only in case 6, so status is never 7 here in practice and
            // the status-calendar screen opens with loadInfo.
            case R.id.line_add_date:
                isReset = true;
                if (status == 7)
                    ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarCalendarActivity.class, "carid", carid);
                else
                    ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, CarCalendarStatusActivity.class, "loadInfo", loadInfo);
                break;

            // Preview takes carid and storeid rather than loadInfo and does not set isReset.
            case R.id.text_into_car_review:
                startActivity(new Intent(this, CarPreviewActivity.class).putExtra("carid", carid).putExtra("storeid", storeid));
                break;
        }
    }

    /**
     * The reply is serialised to JSON by CommonUtil, kept in loadInfo, then parsed back as
     * CarDetailGetInfo, and only the first record is examined. The checks run in order and the
     * first that matches sets status. For example, a record with every base field, materials and a
     * profile, ispriceok "0" and isscheduleok "1" gives 7. ispriceok is tested first, so a record
     * with both flags "1" gives 6.
     */
    @Override
    public void onSuccess(BaseModel model) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil();
        loadInfo = commonUtil.getObjectStr(gson, model);
        CarDetailGetInfo carDetailGetInfo = gson.fromJson(loadInfo, CarDetailGetInfo.class);

        // The size test comes first and || short-circuits, so get(0) is never called on an empty
        // list.
        if (carDetailGetInfo.getData().size() < 1 || TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getCarid())) {
            status = 1;
        } else {
            upLoadTime = carDetailGetInfo.getData().get(0).getUpdatetime();
            // The single | operators evaluate all eight getters, and any one blank field gives 4.
            // For instance, a blank plate number with everything else filled still yields 4.
            if (TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getColor()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam1()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getPlateno()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam3()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam4()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam5()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam6()) |
                    TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getParam7())
                    ) {
                status = 4;
            } else if (
                    (carDetailGetInfo.getData().get(0).getMateriallist() == null) || (carDetailGetInfo.getData().get(0).getMateriallist().size() < 1)
                    ) {
                status = 2;
            } else if (TextUtils.isEmpty(carDetailGetInfo.getData().get(0).getProfile())) {
                status = 5;
            } else if (TextUtils.equals(carDetailGetInfo.getData().get(0).getIspriceok(), "1")) {
                status = 6;
            } else if (TextUtils.equals(carDetailGetInfo.getData().get(0).getIsscheduleok(), "1")) {
                status = 7;
            } else
                status = 3;
        }

        // Redraws with the new status. On return from a click this is the second redraw, after the
        // one in onResume.
        setView();
    }

    /**
     * A non-empty message is shown as a toast, and code 5 also opens the login screen first. A
     * null or empty message shows the code number instead.
     */
    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(CarOptionAddActivity.this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else
            ToastUtil.showToast(String.valueOf(code));
    }

}
