/*
 * Generated ButterKnife binding that looks up the close icon, the total-price text and the
 * recycler view in source by id and stores them in the activity's fields. findRequiredViewAsType
 * fails if a view is missing or has the wrong type.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class CheckCarListActivity_ViewBinding<T extends CheckCarListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckCarListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.tvCheckCarJsPrice = Utils.findRequiredViewAsType(source, R.id.tv_check_car_js_price, "field 'tvCheckCarJsPrice'", TextView.class);
    target.xrcCheckDetail = Utils.findRequiredViewAsType(source, R.id.xrc_check_detail, "field 'xrcCheckDetail'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the target reference is cleared only after its fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.tvCheckCarJsPrice = null;
    target.xrcCheckDetail = null;

    this.target = null;
  }
}
