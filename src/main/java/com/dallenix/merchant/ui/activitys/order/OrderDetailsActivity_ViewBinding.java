/*
 * Looks up the order-details screen's views in a given root view and stores each one in the
 * matching field of an OrderDetailsActivity, then clears those fields again on request. The
 * constructor does every lookup at once, so each listed id must exist in the layout with a
 * compatible type or construction fails. unbind clears the same fields one by one and then drops
 * its own reference to the activity, so it can run only once per instance.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;
import com.dallenix.merchant.widget.ObservableScrollView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of OrderDetailsActivity can be bound by the same code; it writes
 * the activity's fields directly, so those fields cannot be private.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * The activity being bound; non-null from construction until unbind, which sets it to null and
   * uses that null as its already-unbound marker.
   */
  protected T target;

  /**
   * Must run on the main thread, after the activity's layout has been inflated under source, since
   * each lookup searches source's view tree by id.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class; if the id is absent or the view has another type, it throws IllegalStateException
    // whose message names the field from the quoted description. The id and the field name need
    // not match, as here where ivBack is filled from iv_car_title_lift.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_car_title_lift, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Cast to the project's ObservableScrollView class rather than a plain ScrollView, so the
    // layout must declare that class at this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.lvHeader = Utils.findRequiredViewAsType(source, R.id.lv_header, "field 'lvHeader'", RelativeLayout.class);
    target.tvBailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_bailstate, "field 'tvBailState'", TextView.class);
    target.tvTakeCarNum = Utils.findRequiredViewAsType(source, R.id.tv_take_car_num, "field 'tvTakeCarNum'", TextView.class);
    target.tvcheckCarList = Utils.findRequiredViewAsType(source, R.id.tv_check_car_list, "field 'tvcheckCarList'", TextView.class);
    target.tvOrderDetailBrandnmSeriesnm = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_brandnm_seriesnm, "field 'tvOrderDetailBrandnmSeriesnm'", TextView.class);
    target.tvOrderDetailStyle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_style, "field 'tvOrderDetailStyle'", TextView.class);
    target.tvOrderDetailMembernm = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_membernm, "field 'tvOrderDetailMembernm'", TextView.class);
    target.tvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'tvOrderDetailPhone'", TextView.class);
    // Cast to CircleImageView, so the layout must use that widget here rather than a plain
    // ImageView.
    target.ivOrderDetailStorelogo = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_storelogo, "field 'ivOrderDetailStorelogo'", CircleImageView.class);
    target.tvOrderDetailTakecarTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_takecar_time, "field 'tvOrderDetailTakecarTime'", TextView.class);
    target.tvOrderDetailTakecarData = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_takecar_data, "field 'tvOrderDetailTakecarData'", TextView.class);
    target.tvOrderDetailBackcarTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_backcar_time, "field 'tvOrderDetailBackcarTime'", TextView.class);
    target.tvOrderDetailBackcarData = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_backcar_data, "field 'tvOrderDetailBackcarData'", TextView.class);
    target.tvOrderDetailOrderstate = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_orderstate, "field 'tvOrderDetailOrderstate'", TextView.class);
    target.ivOrderDetailCar = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_car, "field 'ivOrderDetailCar'", ImageView.class);
    target.tvOrderDetailTestdrivecost = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_testdrivecost, "field 'tvOrderDetailTestdrivecost'", TextView.class);
    target.btOrderDetailCarState = Utils.findRequiredViewAsType(source, R.id.bt_order_detail_car_state, "field 'btOrderDetailCarState'", Button.class);
    target.tvOrderDetailOrderno = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_orderno, "field 'tvOrderDetailOrderno'", TextView.class);
    // Typed as the Banner widget from com.youth.banner, so the element at R.id.banner must be that
    // class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvCarTitleName = Utils.findRequiredViewAsType(source, R.id.tv_car_title_name, "field 'tvCarTitleName'", TextView.class);
    target.ivCarTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_car_title_right, "field 'ivCarTitleRight'", ImageView.class);
    target.tvOrderDetailExtraService = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_extra_service, "field 'tvOrderDetailExtraService'", TextView.class);
    target.tv_referrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'tv_referrer'", TextView.class);
    // llSjfy is typed RelativeLayout despite its ll prefix, so the view at R.id.ll_sjfy must be a
    // RelativeLayout.
    target.llSjfy = Utils.findRequiredViewAsType(source, R.id.ll_sjfy, "field 'llSjfy'", RelativeLayout.class);
    target.llOrderDetailExtraService = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_extra_service, "field 'llOrderDetailExtraService'", LinearLayout.class);
    target.llTakeCarNum = Utils.findRequiredViewAsType(source, R.id.ll_take_car_num, "field 'llTakeCarNum'", LinearLayout.class);
    target.llOrderDetailBailstate = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_bailstate, "field 'llOrderDetailBailstate'", LinearLayout.class);
    target.llCheckCarList = Utils.findRequiredViewAsType(source, R.id.ll_check_car_list, "field 'llCheckCarList'", LinearLayout.class);
    target.tvOrderDetailUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_user_info, "field 'tvOrderDetailUserInfo'", TextView.class);
    target.tvCheckCarChe = Utils.findRequiredViewAsType(source, R.id.tv_check_car_che, "field 'tvCheckCarChe'", TextView.class);
    target.relaBtnVis = Utils.findRequiredViewAsType(source, R.id.rela_btn_vis, "field 'relaBtnVis'", RelativeLayout.class);
    target.btnNoCar = Utils.findRequiredViewAsType(source, R.id.btn_no_car, "field 'btnNoCar'", Button.class);
    target.btnCar = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btnCar'", Button.class);
    target.llCheckCarChe = Utils.findRequiredViewAsType(source, R.id.ll_check_car_che, "field 'llCheckCarChe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding instance can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields the constructor set, in the same order; a field added to one list
    // must be added to the other, or it will keep its view after unbinding.
    target.ivBack = null;
    target.toolbar = null;
    target.scrollView = null;
    target.content = null;
    target.lvHeader = null;
    target.tvBailState = null;
    target.tvTakeCarNum = null;
    target.tvcheckCarList = null;
    target.tvOrderDetailBrandnmSeriesnm = null;
    target.tvOrderDetailStyle = null;
    target.tvOrderDetailMembernm = null;
    target.tvOrderDetailPhone = null;
    target.ivOrderDetailStorelogo = null;
    target.tvOrderDetailTakecarTime = null;
    target.tvOrderDetailTakecarData = null;
    target.tvOrderDetailBackcarTime = null;
    target.tvOrderDetailBackcarData = null;
    target.tvOrderDetailOrderstate = null;
    target.ivOrderDetailCar = null;
    target.tvOrderDetailTestdrivecost = null;
    target.btOrderDetailCarState = null;
    target.tvOrderDetailOrderno = null;
    target.banner = null;
    target.tvCarTitleName = null;
    target.ivCarTitleRight = null;
    target.tvOrderDetailExtraService = null;
    target.tv_referrer = null;
    target.llSjfy = null;
    target.llOrderDetailExtraService = null;
    target.llTakeCarNum = null;
    target.llOrderDetailBailstate = null;
    target.llCheckCarList = null;
    target.tvOrderDetailUserInfo = null;
    target.tvCheckCarChe = null;
    target.relaBtnVis = null;
    target.btnNoCar = null;
    target.btnCar = null;
    target.llCheckCarChe = null;

    // Nulled last so the check above rejects any later call.
    this.target = null;
  }
}
