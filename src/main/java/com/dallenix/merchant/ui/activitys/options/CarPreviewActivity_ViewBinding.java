/*
 * Wires CarPreviewActivity's view fields to the views of a layout and later clears them. The
 * constructor looks up each id under the given source view, checks its type, and stores it
 * straight into the matching field of the target. unbind sets every one of those fields back to
 * null and drops the target. The constructor must run before the activity touches any of these
 * fields, and unbind may be called only once per binder.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;
import com.dallenix.merchant.widget.ObservableScrollView;
import com.dallenix.merchant.widget.StarBar;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the same binder also serves subclasses of CarPreviewActivity. Because the
 * fields are written directly, they must not be private in the activity.
 */
public class CarPreviewActivity_ViewBinding<T extends CarPreviewActivity> implements Unbinder {
  /**
   * Held so unbind can reach the same activity. It is null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Marked for the UI thread, since it reads the view hierarchy under source.
   */
  @UiThread
  public CarPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing under
    // source or the view is not of the given class. A layout lacking any of these 28 views
    // therefore stops binding at that line, and fields assigned before the failure stay set.
    target.ivMapCarDetails = Utils.findRequiredViewAsType(source, R.id.map_car_details, "field 'ivMapCarDetails'", ImageView.class);
    target.tvShowConfig = Utils.findRequiredViewAsType(source, R.id.tv_show_config, "field 'tvShowConfig'", TextView.class);
    target.tvCarDescribe = Utils.findRequiredViewAsType(source, R.id.tv_car_describe, "field 'tvCarDescribe'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_car_title_lift, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_car_title_right, "field 'ivShare'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.lvHeader = Utils.findRequiredViewAsType(source, R.id.lv_header, "field 'lvHeader'", LinearLayout.class);
    target.llCarDateReservation = Utils.findRequiredViewAsType(source, R.id.ll_car_date_reservation, "field 'llCarDateReservation'", LinearLayout.class);
    target.llDescribeMore = Utils.findRequiredViewAsType(source, R.id.ll_describe_more, "field 'llDescribeMore'", LinearLayout.class);
    target.tvCarDescribe2 = Utils.findRequiredViewAsType(source, R.id.tv_car_describe2, "field 'tvCarDescribe2'", TextView.class);
    target.tvCarDescribeMore = Utils.findRequiredViewAsType(source, R.id.tv_car_describe_more, "field 'tvCarDescribeMore'", TextView.class);
    target.rvCarDetailData = Utils.findRequiredViewAsType(source, R.id.rv_cardetail_data, "field 'rvCarDetailData'", RecyclerView.class);
    target.tvBrandnm = Utils.findRequiredViewAsType(source, R.id.tv_brandnm, "field 'tvBrandnm'", TextView.class);
    target.tvSeriesnm = Utils.findRequiredViewAsType(source, R.id.tv_seriesnm, "field 'tvSeriesnm'", TextView.class);
    target.tvTypenm = Utils.findRequiredViewAsType(source, R.id.tv_typenm, "field 'tvTypenm'", TextView.class);
    target.tvLeaseamt = Utils.findRequiredViewAsType(source, R.id.tv_leaseamt, "field 'tvLeaseamt'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvStorename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStorename'", TextView.class);
    target.tvServicetime = Utils.findRequiredViewAsType(source, R.id.tv_servicetime, "field 'tvServicetime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_car_detail, "field 'banner'", Banner.class);
    target.tvCarTitleName = Utils.findRequiredViewAsType(source, R.id.tv_car_title_name, "field 'tvCarTitleName'", TextView.class);
    target.tvRefprice = Utils.findRequiredViewAsType(source, R.id.tv_refprice, "field 'tvRefprice'", TextView.class);
    // The type check means the layout must declare StarBar, ObservableScrollView, Banner and
    // CircleImageView (or subclasses of them) at these ids, not plain framework views.
    target.starbarEvaluate = Utils.findRequiredViewAsType(source, R.id.starbar_evaluate, "field 'starbarEvaluate'", StarBar.class);
    target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", TextView.class);
    target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
  }

  /**
   * CallSuper requires any override to call this method, so the fields bound here are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views, so code reading these
    // fields afterwards sees null.
    target.ivMapCarDetails = null;
    target.tvShowConfig = null;
    target.tvCarDescribe = null;
    target.ivBack = null;
    target.toolbar = null;
    target.scrollView = null;
    target.ivShare = null;
    target.content = null;
    target.lvHeader = null;
    target.llCarDateReservation = null;
    target.llDescribeMore = null;
    target.tvCarDescribe2 = null;
    target.tvCarDescribeMore = null;
    target.rvCarDetailData = null;
    target.tvBrandnm = null;
    target.tvSeriesnm = null;
    target.tvTypenm = null;
    target.tvLeaseamt = null;
    target.ivLogo = null;
    target.tvStorename = null;
    target.tvServicetime = null;
    target.tvAddress = null;
    target.banner = null;
    target.tvCarTitleName = null;
    target.tvRefprice = null;
    target.starbarEvaluate = null;
    target.tvStars = null;
    target.lvBottom = null;

    // Cleared last so the null check above flags any later call.
    this.target = null;
  }
}
