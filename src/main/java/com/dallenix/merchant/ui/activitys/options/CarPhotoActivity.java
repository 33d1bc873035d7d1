/*
 * Lets the user pick car photos and passes them on for display. initView reads the carid and
 * upLoadTime extras and wires the close and add controls to onClick. The add button configures the
 * shared ImagePicker and starts ImageGriActivity for a result. onActivityResult closes that
 * picker, joins the chosen image paths into one string and starts CarImageShowActivity with the
 * paths, carid and upLoadTime. The activity registers with ActivityManager in getLayoutId and is
 * removed again in onDestroy.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.imagepicker.bean.ImageItem;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.ui.activitys.photo.ImageGriActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.CropImageView;
import com.dallenix.merchant.utils.ImagePicker;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.widget.PhotoGlideImageLoader;

import java.util.ArrayList;

public class CarPhotoActivity extends BaseActivity {
    /**
     * Request code for the picker launch. onActivityResult forwards images only when the returned
     * request code matches it.
     */
    private static final int REQUEST_IMAGE = 10000;

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_common_title)
    TextView textCommonTitle;
    @BindView(R.id.btn_photo_add)
    Button btnPhotoAdd;

    /**
     * The empty defaults are replaced in initView by getStringExtra, which yields null when the
     * caller sent no such extra.
     */
    private String carid = "";
    private String upLoadTime = "";

    @Override
    protected void initView() {
        carid = getIntent().getStringExtra("carid");
        upLoadTime = getIntent().getStringExtra("upLoadTime");
        LogUtil.e("111119", upLoadTime);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        textCommonTitle.setText(getString(R.string.photo_add_tip));
        // This activity's onClick handles both the close image and the add button.
        imageTestBack.setOnClickListener(this);
        btnPhotoAdd.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Registration happens whenever the layout id is requested, which the onDestroy removal
        // pairs with.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_photo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through the switch and are ignored.
        switch (view.getId()) {
            case R.id.btn_photo_add://图片添加
                show();
                break;
            case R.id.image_test_back://关闭
                finish();
                break;
        }
    }


    /**
     * The settings go on the ImagePicker singleton before the picker activity starts, so that
     * activity and any later ImagePicker user see them.
     */
    private void show() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PhotoGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                           //显示拍照按钮
        imagePicker.setCrop(true);                                 //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                        //是否按矩形区域保存
        imagePicker.setSelectLimit(100);                           //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);          //裁剪框的形状
        imagePicker.setFocusWidth(800);                          //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                          //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                             //保存文件的宽度。单位像素
        imagePicker.setOutPutY(400);                             //保存文件的高度。单位像素

        Intent intent = new Intent(this, ImageGriActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled. Any other code, including a cancelled pick, leaves
        // this screen unchanged.
        if (resultCode == 1004) {
            ActivityManager.getInstance().finishSingleActivityByClass(ImageGriActivity.class);
            // When data is missing or the request code is not REQUEST_IMAGE, only a short toast is
            // shown.
            if (data != null && requestCode == REQUEST_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                StringBuilder b = new StringBuilder("");
                // Paths are joined with ";" and no trailing separator. For example, paths a.jpg
                // and b.jpg give "a.jpg;b.jpg", and an empty list gives "".
                for (int i = 0; i < images.size(); i++) {
                    if (i == 0) {
                        b.append(images.get(i).path);
                    } else {
                        b.append(";" + images.get(i).path);
                    }
                }
                // Started from the application context, the display screen receives the joined
                // paths along with the ids read in initView.
                Intent intent = new Intent(getApplicationContext(), CarImageShowActivity.class);
                intent.putExtra("images", b.toString());
                intent.putExtra("upLoadTime",upLoadTime);
                intent.putExtra("carid",carid);
                startActivity(intent);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
