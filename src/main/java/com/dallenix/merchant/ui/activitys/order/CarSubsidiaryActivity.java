/*
 * Shows an order's four-step timeline (pay, define, pick, return) as rings, vertical and
 * horizontal lines and time labels, and opens the contract, car-photo and checklist screens from
 * its labels. initView reads the order id and checklist extras, posts a timeline request through
 * AppPresenter and draws the starting state. When the reply arrives, onSuccess parses it into the
 * data list, setView folds the nodes into the shared status field and the four time strings, and
 * initV redraws every step from them. status, from 0 to 4, is the one value that decides how far
 * the timeline is drawn; showMsg handles replies that report a code instead of data.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.OrderTimeInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.PDFActivity;
import com.dallenix.merchant.ui.activitys.login_register.LoginActivity;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements AppView so the presenter built with this activity can deliver replies to onSuccess
 * and showMsg, and serves as the click listener passed to setOnClickListener in initView.
 */
public class CarSubsidiaryActivity extends BaseActivity implements AppView {


    @BindView(R.id.text_subsid_define)
    TextView textSubsidDefine;
    @BindView(R.id.text_contract)
    TextView textContract;
    /**
     * Created in initView before getTimeDate runs, since the request goes through it.
     */
    private AppPresenter presenter;

    /**
     * Time labels for the pay, define, pick and return steps. They start empty, are filled by
     * setView only from nodes whose status is 3, and are never reset, so a value from an earlier
     * reply stays if a later reply lacks that node.
     */
    private String sidPayTime = "",definTime="",sidPickTime="",returnTime="";
    @BindView(R.id.view_subsid_pay_ring)
    View viewSubsidPayRing;
    @BindView(R.id.view_subsid_pay_line)
    View viewSubsidPayLine;
    @BindView(R.id.view_subsid_define_ring)
    View viewSubsidDefineRing;

    @BindView(R.id.view_subsid_define_line)
    View viewSubsidDefineLine;

    @BindView(R.id.view_subsid_pick_ring)
    View viewSubsidPickRing;
    @BindView(R.id.view_subsid_pick_line)
    View viewSubsidPickLine;
    @BindView(R.id.view_subsid_return_ring)
    View viewSubsidReturnRing;
    @BindView(R.id.view_subsid_return_line)
    View viewSubsidReturnLine;
    @BindView(R.id.view_subsid_pay_line_ho)
    View viewSubsidPayLineHo;
    @BindView(R.id.view_subsid_define_line_ho)
    View viewSubsidDefineLineHo;
    @BindView(R.id.view_subsid_pick_line_ho)
    View viewSubsidPickLineHo;
    @BindView(R.id.view_subsid_return_line_ho)
    View viewSubsidReturnLineHo;
    @BindView(R.id.text_subsid_pay)
    TextView textSubsidPay;

    @BindView(R.id.text_subsid_pick)
    TextView textSubsidPick;
    @BindView(R.id.text_subsid_pick_image)
    TextView textSubsidPickImage;
    @BindView(R.id.text_subsid_return)
    TextView textSubsidReturn;
    /**
     * Both come from the intent extras; orderdetaillist is forwarded unchanged to
     * CheckCarListActivity.
     */
    private String orderid="",orderdetaillist = "";
    /**
     * Contract link for PDFActivity, taken from the finished type-3 node; it stays "" until such a
     * node arrives, and that empty value is what the contract label sends before then.
     */
    private String url="";
    @BindView(R.id.text_subsid_return_image)
    TextView textSubsidReturnImage;
    @BindView(R.id.text_subsid_return_list)
    TextView textSubsidReturnList;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    /**
     * Nodes of the most recent reply only; onSuccess clears it before adding the new ones.
     */
    private List<OrderTimeInfo.DataBean> data = new ArrayList<>();

    /**
     * Number of the step drawn as current: 0 to 3 mark pay, define, pick or return as current, 4
     * marks all four finished. Values outside 0 to 4 match no case in initV, so nothing is
     * redrawn.
     */
    private int status=0;
    private int nodetype=-1;
    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is absent, so these can replace the ""
        // defaults with null.
        orderid=getIntent().getStringExtra("orderid");
        orderdetaillist=getIntent().getStringExtra("orderdetaillist");
       presenter=new AppPresenter(this,this);
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));

        // The request is started first; initV then draws whatever status holds at that point,
        // which is 0 on a fresh start, and the reply's data reaches the views only through
        // onSuccess.
        getTimeDate();

        initV();
        // The label listeners are set whatever the status, and they stay active while a label's
        // text is empty.
        imageTestBack.setOnClickListener(this);
        textSubsidPickImage.setOnClickListener(this);
        textSubsidReturnImage.setOnClickListener(this);
        textSubsidReturnList.setOnClickListener(this);
        textContract.setOnClickListener(this);
    }

    /**
     * Starts from the common parameters that RequestParams builds for the app, adds the order id
     * and posts them to the timeline endpoint; the result comes back through onSuccess or showMsg.
     */
    private void getTimeDate() {
        Map<String, String> params = RequestParams.getRequestParams(getApplicationContext());
        params.put("orderid", orderid);
        presenter.doPost(params, "service/deepdriving/api/m.order.timeline.php");

    }

    /**
     * Redraws every step from status. For status k, steps before k get circle_select rings and
     * red_bf00 lines, step k gets shape_ring_red and red_05bf00, and later steps stay gray; status
     * 4 marks all four with circle_select. For example, status 2 gives finished pay and define
     * rings, a current pick ring and a gray return ring. Both the vertical and the horizontal (Ho)
     * line sets follow the same pattern.
     */
    private void initV() {
        switch (status){
            case 0:
                viewSubsidPayLine.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidDefineLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidPickLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidReturnLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidPayRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_red));
                viewSubsidDefineRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));
                viewSubsidPickRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));
                viewSubsidReturnRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));

                viewSubsidPayLineHo.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidDefineLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidPickLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidReturnLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));

                // Status 0 empties every label, including the contract and photo links, but leaves
                // the time strings stored in the fields untouched.
                textSubsidPickImage.setText("");
                textSubsidReturnImage.setText("");
                textSubsidReturnList.setText("");
                textSubsidPay.setText("");
                textSubsidDefine.setText("");
                textSubsidPick.setText("");
                textSubsidReturn.setText("");
                textContract.setText("");
                break;
            case 1:
                viewSubsidPayLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLine.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidPickLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidReturnLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidPayRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidDefineRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_red));
                viewSubsidPickRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));
                viewSubsidReturnRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));

                viewSubsidPayLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLineHo.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidPickLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidReturnLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));


                // From status 1 on, the contract label gets its text, and the pay time is shown.
                textContract.setText("查看合同");
                textSubsidPickImage.setText("");
                textSubsidReturnImage.setText("");
                textSubsidReturnList.setText("");
                textSubsidPay.setText(sidPayTime);
                textSubsidDefine.setText("");
                textSubsidPick.setText("");
                textSubsidReturn.setText("");

                break;
            case 2:
                viewSubsidPayLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLine.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidReturnLine.setBackgroundColor(getResources().getColor(R.color.gray_05bb));
                viewSubsidPayRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidDefineRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidPickRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_red));
                viewSubsidReturnRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_gray));

                viewSubsidPayLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLineHo.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidReturnLineHo.setBackgroundColor(getResources().getColor(R.color.gray_05bb));

                textSubsidPickImage.setText("");
                textSubsidReturnImage.setText("");
                textSubsidReturnList.setText("");
                textSubsidPay.setText(sidPayTime);
                textSubsidDefine.setText(definTime);
                textSubsidPick.setText("");
                textSubsidReturn.setText("");
                textContract.setText("查看合同");
                break;
            case 3:
                viewSubsidPayLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidReturnLine.setBackgroundColor(getResources().getColor(R.color.red_05bf00));
                viewSubsidPayRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidDefineRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidPickRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidReturnRing.setBackground(getResources().getDrawable(R.drawable.shape_ring_red));

                viewSubsidPayLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidReturnLineHo.setBackgroundColor(getResources().getColor(R.color.red_05bf00));

                // The pick-up photo label gets text only from status 3, once the pick step's time
                // exists.
                textSubsidPickImage.setText("查看取车照片");
                textSubsidReturnImage.setText("");
                textSubsidReturnList.setText("");
                textSubsidPay.setText(sidPayTime);
                textSubsidDefine.setText(definTime);
                textSubsidPick.setText(sidPickTime);
                textSubsidReturn.setText("");
                textContract.setText("查看合同");
                break;
            case 4:
                viewSubsidPayLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidReturnLine.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPayRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidDefineRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidPickRing.setBackground(getResources().getDrawable(R.drawable.circle_select));
                viewSubsidReturnRing.setBackground(getResources().getDrawable(R.drawable.circle_select));


                viewSubsidPayLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidDefineLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidPickLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewSubsidReturnLineHo.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                // Only this case sets visibility, turning every label visible; the other cases
                // change text alone.
                textSubsidPickImage.setVisibility(View.VISIBLE);
                textSubsidReturnImage.setVisibility(View.VISIBLE);
                textSubsidReturnList.setVisibility(View.VISIBLE);
                textSubsidPay.setVisibility(View.VISIBLE);
                textSubsidDefine.setVisibility(View.VISIBLE);
                textSubsidPick.setVisibility(View.VISIBLE);
                textSubsidReturn.setVisibility(View.VISIBLE);

                textSubsidPickImage.setText("查看取车照片");
                textSubsidReturnImage.setText("查看还车照片");
                textSubsidReturnList.setText("查看验车清单");
                textSubsidPay.setText(sidPayTime);
                textSubsidDefine.setText(definTime);
                textSubsidPick.setText(sidPickTime);
                textSubsidReturn.setText(returnTime);
                textContract.setText("查看合同");

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_subsidiary;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The target is chosen by the clicked view's id alone; status is not checked, so a tap on
        // a label with empty text still opens its screen.
        switch (v.getId()){
            case R.id.image_test_back:
                finish();
                break;
            case R.id.text_contract:
                ActivityUtil.getInstance().onNext(CarSubsidiaryActivity.this, PDFActivity.class,  "url", url);
                break;
            case R.id.text_subsid_pick_image:
                // The status extra separates the two photo sets for CarImageActivity: 1 for
                // pick-up, 2 for return.
                ActivityUtil.getInstance().onNext(CarSubsidiaryActivity.this, CarImageActivity.class, "orderid", orderid,"status",1);
                break;
            case R.id.text_subsid_return_image:
                ActivityUtil.getInstance().onNext(CarSubsidiaryActivity.this, CarImageActivity.class, "orderid", orderid,"status",2);
                break;
            case R.id.text_subsid_return_list:
                ActivityUtil.getInstance().onNext(CarSubsidiaryActivity.this, CheckCarListActivity.class, "orderdetaillist", orderdetaillist);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel bean) {
        LogUtil.e("111111142", bean);
        Gson gson = new Gson();
        final CommonUtil<OrderTimeInfo> commonUtil = new CommonUtil<>();
        // Clearing first means each reply replaces the nodes instead of adding to those from an
        // earlier reply.
        data.clear();
        // The reply is turned into a JSON string by CommonUtil and then parsed by Gson into
        // OrderTimeInfo.
        final String json = commonUtil.getObjectStr(gson, bean);
        OrderTimeInfo orderTimeInfo = gson.fromJson(json, OrderTimeInfo.class);

        // A reply without a timeline (no object or a null data list) leaves the list empty and
        // the steps as they were drawn.
        if (orderTimeInfo != null && orderTimeInfo.getData() != null) {
            data.addAll(orderTimeInfo.getData());
        }
        // Called even when no nodes were added; with an empty list, status and the time strings
        // keep their values and initV redraws the same state.
        setView();
    }

    /**
     * Walks the nodes in list order, and each matching node overwrites status, so the last
     * matching node decides. Types 1, 2 and 9 set status 0 whatever their own status; the others
     * count only when the node's status is 3. For example, nodes [type 3 status 3, type 4 status
     * 3, type 5 status 1] give status 2, set sidPayTime, url and definTime, and leave sidPickTime
     * as it was.
     */
    private void setView() {
        for (int i=0;i<data.size();i++){

          if (data.get(i).getNodetype() == 1 | data.get(i).getNodetype() == 2
                    | data.get(i).getNodetype() == 9
                    ){
                  status=0;
            }else if (data.get(i).getNodetype() ==3){
                          if ( data.get(i).getStatus() == 3){
                              status=1;
                              // The pay time and the contract url come from the same node.
                              sidPayTime= data.get(i).getTimeline();//支付时间
                              url = data.get(i).getLinkurl();
                          }
          }else if (data.get(i).getNodetype() ==4){
                if ( data.get(i).getStatus() == 3){
                    status=2;
                    definTime=data.get(i).getTimeline();
                }

          } else if (data.get(i).getNodetype() == 6 | data.get(i).getNodetype() == 5){
                    if ( data.get(i).getStatus() == 3){
                        status=3;
                        sidPickTime=data.get(i).getTimeline();
                    }


          }else if (data.get(i).getNodetype() == 7 | data.get(i).getNodetype() == 8 ){

                    if ( data.get(i).getStatus() == 3){
                        status=4;
                        returnTime=data.get(i).getTimeline();
                    }


          }
        }
        // Redraws once after the whole list is folded, not once per node.
        initV();
    }

    @Override
    public void showMsg(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (code == 5) {
                ActivityUtil.getInstance().onNext(CarSubsidiaryActivity.this, LoginActivity.class);
                return;
            }
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }

    }
}
