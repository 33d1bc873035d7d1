/*
 * Shows one car photo passed in through the launching intent and lets the user either send a new
 * photo order or clear this photo, then returns to the caller. initView reads the intent extras,
 * loads the image with Glide and wires the click listener. onClick routes the sort and delete
 * buttons to sort or delect. Each of those stores a mode in postMode before posting through the
 * shared presenter. When a request succeeds, onSuccess reads postMode, tags the returned intent
 * with it and finishes with result code 10004.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.Map;

public class PhotoSetActivity extends BaseActivity implements AppView {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.btn_sort_photo)
    Button btnSortPhoto;
    @BindView(R.id.btn_delect_photo)
    Button btnDelectPhoto;
    @BindView(R.id.image_set_photo)
    ImageView imageSetPhoto;
    @BindView(R.id.text_set_photo)
    TextView textSetPhoto;



    private AppPresenter presenter;
    private String title = "";
    private String carid = "", seqid = "",seqidlistStr = "";
    /**
     * Stays -1 when the "position" extra is absent. Only 0 reveals textSetPhoto.
     */
    private int position = -1;
    /**
     * Passed to setResult in onSuccess, so the launching screen must check for 10004 to see a sort
     * or delete result.
     */
    private int RESULT_CODE_ITEMS = 10004;
    private String image = "";
    /**
     * -1 until a button is pressed. It is 1 after sort and 2 after delect, and onSuccess reads it
     * to know which request finished.
     */
    private int postMode = -1;

    @Override
    protected void initView() {
        // Created once here and reused by both sort and delect.
        presenter = new AppPresenter<>(this, this);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_close_black));
        title = getIntent().getStringExtra("title");
        carid = getIntent().getStringExtra("carid");
        seqid = getIntent().getStringExtra("seqid");
        seqidlistStr = getIntent().getStringExtra("seqidlistStr");
        image = getIntent().getStringExtra("image");
        position = getIntent().getIntExtra("position", -1);
        // Only the photo at position 0 shows the extra text. A missing extra gives -1, so the text
        // is hidden.
        if (position == 0) {
            textSetPhoto.setVisibility(View.VISIBLE);
        } else {
            textSetPhoto.setVisibility(View.GONE);
        }

        // Both requests load the same URL with DiskCacheStrategy.SOURCE. The first only preloads,
        // and the second loads into imageSetPhoto.
        Glide.with(PhotoSetActivity.this).load(image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        Glide.with(PhotoSetActivity.this).load(image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageSetPhoto);


        textTestTitle.setText(title);
        imageTestBack.setOnClickListener(this);
        btnDelectPhoto.setOnClickListener(this);
        btnSortPhoto.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Registers with ActivityManager while the layout is requested. onDestroy removes the
        // entry again.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_photo_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.btn_delect_photo:
                delect();
                break;
            case R.id.btn_sort_photo:
                sort();
                break;
        }
    }

    /**
     * Sends seqidlistStr exactly as the caller passed it, so the order being posted is decided
     * before this screen opens.
     */
    private void sort() {
        postMode = 1;
        Map<String, String> maps = RequestParams.getRequestParams(this);
        maps.put("carid", carid);
        maps.put("seqidlist", seqidlistStr);
        LogUtil.e("11111", maps);
        presenter.doPost(maps, "service/deepdriving/api/m.store.car.resort.php");
    }

    /**
     * Sends only this photo's seqid with the car id.
     */
    private void delect() {
        postMode = 2;
        Map<String, String> maps = RequestParams.getRequestParams(this);
        maps.put("carid", carid);
        maps.put("seqid", seqid);
        LogUtil.e("11111", maps);
        presenter.doPost(maps, "service/deepdriving/api/m.store.car.clear.php");
    }

    @Override
    public void onSuccess(BaseModel date) {
        // Reuses the launching intent, so the caller gets its own extras back plus "post".
        Intent intent = getIntent();
        // Both cases store the same value. With any other mode, such as -1, no "post" extra is
        // added, but the result is still set and the activity finishes.
        switch (postMode) {
            case 1:
                intent.putExtra("post", postMode);
                break;
            case 2:
                intent.putExtra("post", postMode);
                break;
        }
        setResult(RESULT_CODE_ITEMS, intent);
        finish();
    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Code 5 opens LoginActivity and still shows the message toast.
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            // With no message text, the numeric code itself is shown.
            ToastUtil.showToast(String.valueOf(code));
        }
    }

}
