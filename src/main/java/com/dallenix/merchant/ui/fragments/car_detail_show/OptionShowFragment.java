/*
 * Shows a car's first image inside the car detail screen and sends taps on its three views to the
 * intro, preview and image screens. On attach it reads the car and store ids from the hosting
 * CarDetailActivity and posts them through AppPresenter. onSuccess keeps the response as JSON in
 * loadInfo and loads either the first material image or a gray shape. Each tap sets isReset before
 * leaving, so onResume repeats the request once on return. showMsg sends state 5 to the login
 * screen and shows other results as toasts.
 */
package com.dallenix.merchant.ui.fragments.car_detail_show;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.options.CarDetailActivity;
import com.dallenix.merchant.ui.activitys.options.CarImageShowActivity;
import com.dallenix.merchant.ui.activitys.options.CarIntroActivity;
import com.dallenix.merchant.ui.activitys.options.CarPreviewActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.GlideRoundTransform;

import java.util.Map;

public class OptionShowFragment extends BaseFragment implements AppView {

    @BindView(R.id.line_into_review)
    LinearLayout lineIntoReview;
    @BindView(R.id.image_car_photo)
    ImageView imageCarPhoto;
    @BindView(R.id.rela_into_detail)
    RelativeLayout relaIntoDetail;
    private AppPresenter presenter;
    /**
     * Both ids are filled from the host activity in onAttach, before the first request is built.
     */
    private String carid = "";
    private String storeid = "";
    /**
     * Raw JSON of the last successful response; it stays empty until onSuccess runs, and that
     * empty value is what the intro and image screens receive if tapped earlier.
     */
    private String loadInfo = "";
    /**
     * Set by every branch of onClick and cleared in onResume, so each return from another screen
     * triggers exactly one reload.
     */
    private boolean isReset = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_option_show;
    }

    @Override
    protected void initView(View mRootView) {
        // All three views share the single onClick below, which tells them apart by id.
        relaIntoDetail.setOnClickListener(this);
        lineIntoReview.setOnClickListener(this);
        imageCarPhoto.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be CarDetailActivity; any other host throws
        // ClassCastException here.
        CarDetailActivity carDetailActivity = (CarDetailActivity) context;
        carid = carDetailActivity.getCarid();
        storeid = carDetailActivity.getStoreid();
        // The first request goes out on attach, so it does not wait for initView.
        initDate();
    }

    private void initDate() {
        // A new presenter is made on every call, including each reload from onResume.
        presenter = new AppPresenter(getActivity(), this);
        // The shared request parameters come first, then carid and storeid are added to the same
        // map.
        Map<String, String> map = RequestParams.getRequestParams(getContext());
        map.put("carid", carid);
        map.put("storeid", storeid);
        presenter.doPost(map, "service/deepdriving/api/m.store.car.get.php");
    }

    @Override
    public void onSuccess(BaseModel bean) {
        CommonUtil commonUtil = new CommonUtil();
        Gson gson = new Gson();
        // The same Gson instance turns the response into a JSON string, which is kept for the
        // other screens and then parsed into CarDetailGetInfo.
        loadInfo = commonUtil.getObjectStr(gson, bean);
        CarDetailGetInfo getCarInfo = gson.fromJson(loadInfo, CarDetailGetInfo.class);
        // Only the first data entry and its first material are used; for example, a material list
        // of three items shows only item 0, with Constant.URL_IMAGE prefixed to its link.
        if (getCarInfo.getData().get(0).getMateriallist().size() > 0) {
            Glide.with(this)
                    .load(Constant.URL_IMAGE + getCarInfo.getData().get(0).getMateriallist().get(0).getLinkurl())
                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(getResources().getDrawable(R.drawable.imageholder))
                    .error(getResources().getDrawable(R.drawable.imageholder))
                    .crossFade()
                    .into(imageCarPhoto);
        } else {
            // With an empty material list, the gray drawable is shown with the same crop and
            // rounding.
            Glide.with(this)
                    .load(R.drawable.shape_corn_gray)
                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(getResources().getDrawable(R.drawable.imageholder))
                    .error(getResources().getDrawable(R.drawable.imageholder))
                    .crossFade()
                    .into(imageCarPhoto);
        }

    }

    @Override
    public void showMsg(int state, String msg) {
        // A non-empty message with state 5 opens login instead of a toast; an empty message shows
        // the state number, for example "3".
        if (!TextUtils.isEmpty(msg)) {
            if (state == 5) {
                ActivityUtil.getInstance().onNext(getContext(), LoginActivity.class);
            } else {
                ToastUtil.showToast(msg);
            }
        } else {
            ToastUtil.showToast(String.valueOf(state));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set when leaving for the intro, preview or image screens, so coming back from
        // them reloads once.
        if (isReset) {
            // Cleared before reloading, so a second onResume without another tap does not reload
            // again.
            isReset = false;
            initDate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_into_detail:
                isReset = true;
                // The intro screen gets the cached JSON and the car id, while the preview screen
                // below gets both ids.
                ActivityUtil.getInstance().onNext(getContext(), CarIntroActivity.class, "loadInfo", loadInfo, "carid", carid);
                break;
            case R.id.line_into_review:
                isReset = true;
                startActivity(new Intent(getContext(), CarPreviewActivity.class).putExtra("carid", carid).putExtra("storeid", storeid));
                break;
            case R.id.image_car_photo:
                isReset = true;
                Intent intentImage = new Intent(getContext(), CarImageShowActivity.class);
                intentImage.putExtra("loadInfo", loadInfo);
                intentImage.putExtra("carid", carid);
                startActivity(intentImage);
                break;
        }
    }
}
