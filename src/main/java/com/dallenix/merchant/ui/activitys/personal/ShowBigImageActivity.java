/*
 * Shows one or more images full screen in a swipeable pager and, in two modes, lets the user
 * replace the shown image and upload it. The "postMode" extra picks the behaviour: modes 1 and 3
 * split the "url" extra on semicolons into pages, while modes 2 and 4 show that single URL and
 * enable the change button. A new photo comes from the camera or the album and usually passes
 * through cropping, though mode 4 camera shots skip it. It then becomes a Base64 string that
 * postImage sends through AppPresenter. onSuccess keeps the returned image path, and finish hands
 * it back to the caller as "strimage".
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.ImageResult;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.DialogUtil;
import com.dallenix.merchant.utils.ImageUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.PermissionUtils;
import com.dallenix.merchant.utils.PhotoUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
显示剧大图片
 */
public class ShowBigImageActivity extends BaseActivity implements AppView{
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_right)
    TextView textTestRight;


    private String url = "";
    private int position = 0;
    /**
     * Defaults to 1 when the extra is absent; a value other than 1 to 4 leaves urllist empty, so
     * the pager shows no pages.
     */
    private int postMode = 1;
    /**
     * Page sources, one per pager page, indexed by pager position.
     */
    private List<String> urllist = new ArrayList<>(); //图片连接地址
    private String path;      //拍照路径
    /**
     * Set by getCamera before the camera launches and by the album branch; the camera and crop
     * steps read it back.
     */
    private Uri imageuri;
    /**
     * Holds the PhotoView most recently created by instantiateItem; onSuccess draws the uploaded
     * bitmap into it.
     */
    private PhotoView view;
    private File file;

    private String orderid = "";
    /**
     * Base64 text of the chosen image; postImage refuses to send when it is empty.
     */
    private String imagedata = "";
    private String imagetype = "";
    /**
     * Image path from the last successful upload, returned to the caller in finish; it stays empty
     * if nothing was uploaded.
     */
    private String strimage = "";
    private String step = "";

    private AppPresenter presenter;
    /**
     * Kept from the camera or crop step so that onSuccess can show the exact image that was
     * uploaded.
     */
    private Bitmap bitmapImage;

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        //选中的哪个图片
        position = getIntent().getIntExtra("position", 0);
        //传递模式
        postMode = getIntent().getIntExtra("postMode", 1);
        presenter = new AppPresenter<>(this, this);

        LogUtil.e("1111111142", postMode);
        if (postMode == 1){
            setData();
        }else if (postMode == 2){
            urllist.clear();
            // Modes 2 and 4 use the url as it is, without splitting on semicolons.
            urllist.add(0, url);
            // orderid
            orderid = getIntent().getStringExtra("orderid");
            //image
            imagetype = getIntent().getStringExtra("imagetype");
            textTestRight.setText(R.string.change_image);
            textTestRight.setOnClickListener(this);
        }else if (postMode == 3){
            setData();
        }else if (postMode == 4){
            urllist.clear();
            urllist.add(0, url);
            // orderid
            orderid = getIntent().getStringExtra("orderid");
            //image
            imagetype = getIntent().getStringExtra("imagetype");
            //step
            step = getIntent().getStringExtra("step");
            textTestRight.setText(R.string.change_image);
            textTestRight.setOnClickListener(this);
        }
        // 设置内间距
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urllist.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new zoomable PhotoView, and Glide loads the URL into it with
                // the source image cached on disk.
                view = new PhotoView(ShowBigImageActivity.this);
                view.setBackground(getResources().getDrawable(R.drawable.imageholder));
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getApplicationContext())
                        .load(urllist.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view that instantiateItem returned keeps the container in step with
                // the pages the pager holds.
                container.removeView((View)object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so an identity comparison tells the pager
                // which view belongs to which page.
                return view == object;
            }
        });
        // Opens on the image the caller chose through the "position" extra, which defaults to 0.
        mPager.setCurrentItem(position);
        imageTestBack.setOnClickListener(this);
    }


    //按分号拆分图片地址
    private void setData(){
        // Example: "a.jpg;b.jpg" yields two pages, a.jpg then b.jpg, and a url without a semicolon
        // yields one page; String.split drops trailing empty pieces, so "a.jpg;" yields one page.
        urllist.clear();
        String[] split = url.split(";");
        int i = 0;
        for (String url:split){
            urllist.add(i, url);
            i++;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.text_test_right:
                // initView attaches this listener only in modes 2 and 4; mode 4 goes straight to
                // the camera, while mode 2 offers a choice dialog whose index setType handles.
                if(postMode==4) {
                    checkPhonePermission();
                }else {
                    final DialogUtil dialogUtil = new DialogUtil(this);
                    dialogUtil.setOnItemClickListener(new DialogUtil.OnItemTakeClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            setType(index, dialogUtil);
                        }
                    });
                }
                break;
        }
    }

    //选择相片方式
    private void setType(int index, DialogUtil dialogUtil){
        // Index 0 only closes the dialog, 1 opens the album and 2 asks for camera permissions; any
        // other index does nothing and leaves the dialog open.
        switch (index) {
            case 0:
                dialogUtil.close();
                break;
            case 1:
                dialogUtil.close();
                PhotoUtils.selectPictureFromAlbum(this);
                break;
            case 2:
                dialogUtil.close();
                //调用相机
                checkPhonePermission();
                break;
            default:
                break;
        }
    }


    //权限读取
    private void checkPhonePermission() {
        // Request code 10003 ties this request to the matching check in
        // onRequestPermissionsResult.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 10003, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                getCamera();
            }
        });
    }

    // Without the permissions checkPhonePermission asks for them; the camera opens once the user
    // grants them.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of other requests are left to the superclass call above.
        if (requestCode != 10003) {
            return;
        }
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                getCamera();
            }

            // A denial does nothing here: no camera opens and no message is shown.
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            }
        });
    }


    //返回
    @Override
    public void finish() {
        // Reuses the launching intent as the result, so the caller's own extras come back along
        // with "strimage".
        Intent intent = getIntent();
        intent.putExtra("strimage", strimage);
        // RESULT_OK is set on every exit, including the back button, so the caller must treat an
        // empty "strimage" as no upload.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void getCamera(){
        //创建拍照存储的图片文件
        imageuri = CommonUtil.getUri(CommonUtil.getFilePath(this), this, "com.dallenix.merchant.fileProvider");
        //调用系统相机拍照
        PhotoUtils.photograph(this, imageuri);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The camera branch comes before the data check, because a capture written to a supplied
        // output URI can return no Intent. In mode 4 the photo is decoded and uploaded at once;
        // other modes send it to cropping at 2560 by 1440.
        if(requestCode == 101) { //拍照
            if (postMode == 4){
                try {
                    Bitmap bitmap = ImageUtil.getBitmapFormUri(imageuri, this);
                    imagedata = CommonUtil.bitmapToBase64(bitmap);
                    bitmapImage = bitmap;
                    postImage();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Either decode failure shows the same retake message and uploads nothing.
                    ToastUtil.showToast("照片不清晰,请重新拍照!");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("照片不清晰,请重新拍照!");
                }
            }else{
                PhotoUtils.startPhotoZoom(this, imageuri,2560,1440,false);
            }
        }
        if (data == null) {
            return;
        }
        if (requestCode == 102) { //相册
            // The album's content URI is turned into a file path and then into a provider URI,
            // which becomes the crop input.
            path = ImageUtil.getPath(this, data.getData()); //获取真实路径
            imageuri = CommonUtil.getUri(path, this, "com.dallenix.merchant.fileProvider");
            PhotoUtils.startPhotoZoom(this, imageuri,2560,1440,false);
        }

        if (requestCode == 103) { //2 裁剪
            if (data == null) {
                return;
            }
            Uri uri;
            try {
                // The cropped image is read from small.jpg at the external storage root, not from
                // the returned intent, so the crop step has to write there.
                uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/small.jpg");
                InputStream input = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                // Compression reports through a callback, and the upload starts from inside it.
                ImageUtil.compressBitmap(bitmap, 100, new ImageUtil.CompressCallback() {
                    @Override
                    public void finish(Bitmap bitmap) {
                        imagedata = CommonUtil.bitmapToBase64(bitmap);
                        bitmapImage = bitmap;
                        postImage();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Any read failure, including a missing small.jpg, shows a short toast and uploads
                // nothing.
                Toast.makeText(this, "bundle空", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void postImage(){
        // Starts from the shared base parameters and adds orderid, imagedata and imagetype, plus
        // step in mode 4.
        Map<String, String> requestParams = RequestParams.getRequestParams(this);
        requestParams.put("orderid", orderid);
        if (postMode == 4){
            requestParams.put("step", step);
        }
        requestParams.put("imagedata", imagedata);
        requestParams.put("imagetype", imagetype);
        // Checked after the map is filled, so an empty string stops the request before doPost is
        // called.
        if (TextUtils.isEmpty(imagedata)){
            ToastUtil.showToast("照片不清晰,请重新拍照!");
            return;
        }
        LogUtil.e("111111142", requestParams);
        presenter.doPost(requestParams, "service/deepdriving/api/m.order.upload.php");
    }

    @Override
    public void onSuccess(BaseModel model) {
        Gson gson = new Gson();
        // The response model is turned back into a JSON string by CommonUtil.getObjectStr and
        // parsed as ImageResult.
        ImageResult imageResult = gson.fromJson(new CommonUtil().getObjectStr(gson, model), ImageResult.class);
        // The returned path, relative to Constant.URL_IMAGE, goes back to the caller through
        // finish.
        strimage = imageResult.getData().getImageurl();
        // The displayed page changes only after the upload succeeds.
        view.setImageBitmap(bitmapImage);
    }

    @Override
    public void showMsg(int code, String msg) {
        if(!TextUtils.isEmpty(msg)){
            // Code 5 opens LoginActivity before the message is shown; an empty message shows the
            // numeric code instead.
            if(code==5){
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        }else{
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
