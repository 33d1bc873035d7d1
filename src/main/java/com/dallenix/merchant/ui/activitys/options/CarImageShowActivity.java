/*
 * Shows a car's photos in a two-column grid that the user can reorder by long-press dragging, add
 * to through an image picker, and submit. Photos come either from the car-detail JSON in loadInfo
 * or from the response to a multipart upload, and both paths refill datas, the list behind
 * MyAdapter. Every request method sets postMode before posting, and onSuccess uses that value to
 * decide how to handle the response. Saving sends the current order of datas as a seqid list.
 * Tapping a photo opens PhotoSetActivity, and its result triggers a reload of the car detail.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.CarDetailGetInfo;
import com.dallenix.merchant.model.entity.MultiupLoadInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.activitys.photo.ImageGriActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.CropImageView;
import com.dallenix.merchant.utils.ImagePicker;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.widget.PhotoGlideImageLoader;
import com.dallenix.merchant.widget.dragrecyclerview.DividerGridItemDecoration;
import com.dallenix.merchant.widget.dragrecyclerview.MyAdapter;
import com.dallenix.merchant.widget.dragrecyclerview.OnRecyclerItemClickListener;
import com.dallenix.merchant.widget.dragrecyclerview.Subject;
import com.dallenix.merchant.widget.dragrecyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CarImageShowActivity extends BaseActivity implements AppView {
    private static final int REQUEST_IMAGE = 10001;//选择图片
    private static final int REQUEST_PHOTO_SET = 10002;//大图查看
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_add_photo_show)
    TextView textAddPhotoShow;
    @BindView(R.id.text_reset_sort_photo_show)
    TextView textResetSortPhotoShow;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.swip_show)
    SwipeRecyclerView swipShow;
    @BindView(R.id.btn_into_review)
    Button btnIntoReview;
    @BindView(R.id.btn_into_next)
    Button btnIntoNext;
    @BindView(R.id.image_car_image_show_close)
    ImageView imageCarImageShowClose;
    private AppPresenter presenter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Backs MyAdapter, so its order is the on-screen order and also the order postResort submits.
     */
    private List<Subject> datas = new ArrayList<>();
    /**
     * Scratch copy of datas that setDaiD rebuilds on each photo tap; it must be cleared first
     * because setDaiD appends to it.
     */
    private List<Subject> datasSet = new ArrayList<>();
    /**
     * Local file paths separated by ';', taken from the intent and uploaded only when upLoad gets
     * an empty list and upLoadTime is set.
     */
    private String imageinfo = "";
    private String loadInfo = "";
    private String carid = "";
    private String upLoadTime = "";
    private MyAdapter myAdapter;
    private ArrayList<ImageItem> images1 = new ArrayList<>();
    /**
     * seqids of datas in display order, rebuilt by setSeqId for postResort.
     */
    private List<Integer> seqidlist = new ArrayList<>();
    /**
     * seqids of datasSet, rebuilt by setSeqIdinto for the tapped-photo ordering sent to
     * PhotoSetActivity.
     */
    private List<Integer> seqidlist1 = new ArrayList<>();
    private String seqidliststr1 = "";
    /**
     * Tags the pending request for onSuccess: 1 next step, 2 image upload, 3 car-detail reload, 4
     * save and quit. It stays at -1 only until initView's upLoad call sets it to 2. Because it is
     * overwritten by each new request, a response is handled according to whichever request was
     * started last.
     */
    private int postMode = -1;
    @Override
    protected void initView() {
        setClass();
        presenter = new AppPresenter<>(this, this);
        imageinfo = getIntent().getStringExtra("images");
        loadInfo = getIntent().getStringExtra("loadInfo");
        carid = getIntent().getStringExtra("carid");
        upLoadTime = getIntent().getStringExtra("upLoadTime");
        datas.clear();
        setData();
        upLoad(images1);
        textTestRight.setText(R.string.save_quit);
        imageTestBack.setOnClickListener(this);
        textTestRight.setOnClickListener(this);
        textAddPhotoShow.setOnClickListener(this);
        textResetSortPhotoShow.setOnClickListener(this);
        btnIntoNext.setOnClickListener(this);
        btnIntoReview.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds datas from the first data entry's materiallist in loadInfo, one Subject per item,
     * built from its seqid and Constant.URL_IMAGE prefixed to its linkurl. When loadInfo is empty,
     * datas and the adapter are left untouched. An empty materiallist clears the grid.
     */
    private void setData() {
        if (!TextUtils.isEmpty(loadInfo)) {
            Gson gson = new Gson();
            datas.clear();
            if (gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getMateriallist().size() > 0) {
                for (int i = 0; i < gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getMateriallist().size(); i++) {
                    datas.add(i, new Subject(gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getMateriallist().get(i).getSeqid(), Constant.URL_IMAGE + gson.fromJson(loadInfo, CarDetailGetInfo.class).getData().get(0).getMateriallist().get(i).getLinkurl()));
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends images as multipart parts together with carid and the tokenid and userId read from the
     * "userInfo" preferences. postMode is set to 2 even when nothing is posted, so a later
     * response that arrives without another request setting postMode would be handled as an upload
     * result.
     */
    private void upLoad(ArrayList<ImageItem> images) {
        postMode = 2;
        List<MultipartBody.Part> imageparts = new ArrayList<>();//实际采用的图片集合
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Parts are named by index, so three images become "file0", "file1" and "file2",
                // each carrying its own file name.
                imageparts.add(MultipartBody.Part.createFormData("file" + i, file.getName(), fileBody));
            }
            presenter.doPostImage(RequestParams.toRequestBody(carid), RequestParams.toRequestBody(SharedPreferencesUtils.getString(this, "userInfo", "tokenid", "")), RequestParams.toRequestBody(SharedPreferencesUtils.getString(this, "userInfo", "userId", "")), imageparts, "service/deepdriving/api/m.store.car.multiupload.php");
        } else {
            // Used only when no picked images are given: the ';'-separated paths in imageinfo are
            // sent with the same numbering, and nothing is sent if upLoadTime or imageinfo is
            // empty.
            if (!TextUtils.isEmpty(upLoadTime)) {
                if (!TextUtils.isEmpty(imageinfo)) {
                    int m = 0;
                    for (String str_img : imageinfo.split(";")) {
                        File file = new File(str_img);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        imageparts.add(MultipartBody.Part.createFormData("file" + m, file.getName(), fileBody));
                        m++;
                    }
                    presenter.doPostImage(RequestParams.toRequestBody(carid), RequestParams.toRequestBody(SharedPreferencesUtils.getString(this, "userInfo", "tokenid", "")), RequestParams.toRequestBody(SharedPreferencesUtils.getString(this, "userInfo", "userId", "")), imageparts, "service/deepdriving/api/m.store.car.multiupload.php");
                }
            }
        }
    }

    private void setClass() {
        swipShow.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Adapter view type 0 spans both columns, so headers fill a whole row, while type 1 takes
        // one of the two columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (myAdapter.getItemViewType(position)) {
                    case 0:
                        return 2;//头部占满整行
                    case 1:
                        return 1;
                }
                return -1;
            }
        });
        swipShow.setLayoutManager(gridLayoutManager);
        //   N列网络,使用自定义的RecyclerView.ItemDecoration设置列表间的间隔
        swipShow.addItemDecoration(new DividerGridItemDecoration(this));

        // datas is handed to the adapter directly, so changing datas and then calling a notify
        // method is what updates the grid.
        myAdapter = new MyAdapter(datas, mContext);
        swipShow.setAdapter(myAdapter);
        swipShow.addOnItemTouchListener(new OnRecyclerItemClickListener(swipShow) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The position passed along is the layout position at the time of the tap, and the
                // title shows it 1-based against datas.size(); for example, the third photo of
                // five reads 第3张,共5张照片.
                Intent intent = new Intent(getApplicationContext(), PhotoSetActivity.class);
                intent.putExtra("carid", carid);
                intent.putExtra("image", datas.get(vh.getLayoutPosition()).getImg());
                intent.putExtra("position", vh.getLayoutPosition());
                intent.putExtra("title", "第" + String.valueOf(vh.getLayoutPosition() + 1) + "张,共" + datas.size() + "张照片");
                intent.putExtra("seqid", datas.get(vh.getLayoutPosition()).getTitle());
                datasSet.clear();
                // Builds seqidliststr1 with the tapped photo moved to the front, and the extra on
                // the next line depends on it.
                setDaiD(vh.getLayoutPosition(), 0);
                intent.putExtra("seqidlistStr", seqidliststr1);
                startActivityForResult(intent, REQUEST_PHOTO_SET);
            }

            //拖拽事件
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //位置无效时不拖动
                if (vh.getLayoutPosition() == RecyclerView.NO_POSITION) {
                    // Returned when the holder is no longer bound.
                    return;
                }
                // Drags start only from here, because isLongPressDragEnabled returns false.
                mItemTouchHelper.startDrag(vh);

                //获取系统震动服务//震动70毫秒
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);

            }
        });
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //首先回调的方法 返回int表示是否监听该方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // swipShow always has the GridLayoutManager set in setClass, so drags can go in
                // all four directions; swiping is turned off by the 0 swipe flags.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖拽
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }
            }

            /**
             * 拖动item时会回调此方法
             * */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //得到拖动ViewHolder的position
                int fromPosition = source.getAdapterPosition();
                //得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();
                //移动的方法
                if (fromPosition < toPosition) {
                    // Moves the dragged item step by step. Dragging from 0 to 3 swaps (0,1), (1,2)
                    // and (2,3), so the item ends at 3 and the items that were at 1 to 3 each move
                    // up by one. Dragging backwards mirrors this.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(datas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(datas, i, i - 1);
                    }
                }
                LogUtil.e("1111112", datas);
                // Only the adapter is told about the move; nothing reaches the server until
                // postResort sends the new order of datas.
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                //不支持侧滑
            }


            /**长按拖拽由onItemLongClick手动触发*/
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false stops ItemTouchHelper from starting its own drag on long press
                // as well as the one started in onItemLongClick.
                return false;
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is dragged; clearView resets it to transparent when
                // the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //当手指选中状态的Item时回调此方法,一般会在该方法中修改选中条目的状态
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);//改变背景颜色
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Resets the highlight set in onSelectedChanged.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            }
        });


        mItemTouchHelper.attachToRecyclerView(swipShow);

    }
    //复制当前列表,把first处的图片移到end处,并生成对应的seqid列表
    private void setDaiD(int first, int end) {
        datasSet.addAll(datas);
        if (first < end) {
            for (int i = first; i < end; i++) {
                Collections.swap(datasSet, i, i + 1);
            }
        } else {
            for (int i = first; i > end; i--) {
                Collections.swap(datasSet, i, i - 1);
            }
        }
        setSeqIdinto();
        CommonUtil<Integer> ci1 = new CommonUtil<>();
        Gson gson1 = new Gson();
        seqidliststr1 = ci1.getObjectStr(gson1, seqidlist1);
    }


    /**
     * Parses each Subject's title as an Integer seqid; Integer.valueOf throws
     * NumberFormatException if a title is not numeric.
     */
    private void setSeqId() {
        seqidlist.clear();
        for (int i = 0; i < datas.size(); i++) {
            seqidlist.add(i, Integer.valueOf(datas.get(i).getTitle()));
        }
    }

    private void setSeqIdinto() {
        seqidlist1.clear();
        for (int i = 0; i < datasSet.size(); i++) {
            seqidlist1.add(i, Integer.valueOf(datasSet.get(i).getTitle()));
        }
    }

    @Override
    protected int getLayoutId() {
        // Adds this activity to ActivityManager's instance, paired with the killActivity call in
        // onDestroy.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_image_show;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The save button (4) and the next button (1) post the same resort request; only postMode
        // differs, and onSuccess uses it to decide whether to close the earlier pages or open
        // CarIntroActivity.
        switch (v.getId()) {
            case R.id.text_test_right:
                postMode = 4;
                postResort();
                //保存退出
                break;
            case R.id.image_test_back:
                finish();
                break;
            case R.id.text_add_photo_show:
                // Disabled so a second tap cannot open another picker; onActivityResult turns it
                // back on.
                textAddPhotoShow.setEnabled(false);
                show();
                break;
            case R.id.text_reset_sort_photo_show:
                ToastUtil.showToast("长按图片可拖拽图片");
                break;
            case R.id.btn_into_review:
                //预览
                ToastUtil.showToast("预览");
                break;
            case R.id.btn_into_next:
                postMode = 1;
                postResort();
                break;
        }
    }

    /**
     * Sets up the shared ImagePicker instance before opening the grid: up to 100 images, 800×800
     * rectangular crop, saved at 1000×1000 pixels.
     */
    private void show() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PhotoGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(100);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

        Intent intent = new Intent(this, ImageGriActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled for every result, including cancelled ones, so the add button is never left
        // disabled.
        textAddPhotoShow.setEnabled(true);
        // A result code of 1004 from the picker request carries the chosen images under
        // "extra_result_items", and they are uploaded.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_IMAGE) {
                upLoad((ArrayList) data.getSerializableExtra("extra_result_items"));
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Constant.RESULT_CODE_ITEMS comes back from PhotoSetActivity. The car detail is
        // reloaded to pick up changes made there.
        if (resultCode == Constant.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_PHOTO_SET) {
                getData();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the car detail; onSuccess case 3 stores the response as loadInfo and rebuilds the
     * grid from it.
     */
    private void getData() {
        postMode = 3;
        //获取车辆详情
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("carid", carid);
        params.put("storeid", SharedPreferencesUtils.getString(this, "userInfo", "userStoreid", ""));
        presenter.doPost(params, "service/deepdriving/api/m.store.car.get.php");
    }

    /**
     * Posts carid and the current order of datas as a seqid list produced by ci.getObjectStr;
     * postMode must already be set by the caller.
     */
    private void postResort() {
        setSeqId();
        CommonUtil<Integer> ci = new CommonUtil<>();
        Gson gson = new Gson();
        String seqidliststr = ci.getObjectStr(gson, seqidlist);
        //提交图片排序
        Map<String, String> params = RequestParams.getRequestParams(this);
        params.put("carid", carid);
        params.put("seqidlist", seqidliststr);
        presenter.doPost(params, "service/deepdriving/api/m.store.car.resort.php");
    }

    @Override
    public void onSuccess(BaseModel model) {
        CommonUtil<Object> ci = new CommonUtil<>();
        Gson gson = new Gson();
        LogUtil.e("1111134",model);
        switch (postMode) {
            case 1:
                // With no photos the user is only told to add some. Otherwise CarPhotoActivity is
                // closed and CarIntroActivity opens with the current loadInfo, while this activity
                // stays open.
                if (datas.size() > 0) {
                    ActivityManager.getInstance().finishSingleActivityByClass(CarPhotoActivity.class);
                    Intent intent = new Intent(this, CarIntroActivity.class);
                    intent.putExtra("carid", carid);
                    intent.putExtra("upLoadTime", upLoadTime);
                    intent.putExtra("loadInfo", loadInfo);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请添加照片!");
                }
                break;
            case 2:
                datas.clear();
                // The string ci.getObjectStr builds from the model is parsed as MultiupLoadInfo,
                // and each returned seqid and linkurl becomes a Subject, replacing the whole list.
                MultiupLoadInfo multiupLoadInfo = gson.fromJson(ci.getObjectStr(gson, model), MultiupLoadInfo.class);
                for (int i = 0; i < multiupLoadInfo.getData().size(); i++) {
                    datas.add(i, new Subject(multiupLoadInfo.getData().get(i).getSeqid(), Constant.URL_IMAGE + multiupLoadInfo.getData().get(i).getLinkurl()));
                }
                myAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Keeping the response as loadInfo means a later move to CarIntroActivity passes
                // on the refreshed detail.
                loadInfo = ci.getObjectStr(gson, model);
                setData();
                break;
            case 4:
                // After a successful save, the earlier pages CarOptionAddActivity and
                // CarPhotoActivity are closed before this one finishes.
                ActivityManager.getInstance().finishSingleActivityByClass(CarOptionAddActivity.class);
                ActivityManager.getInstance().finishSingleActivityByClass(CarPhotoActivity.class);
                finish();
                //保存成功后关闭之前的页面
                break;
        }
    }

    @Override
    public void showMsg(int code, String msg) {
        // Code 5 also opens LoginActivity before the message is shown; an empty message falls back
        // to showing the code itself.
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(this, LoginActivity.class);
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }
    }
}
