/*
 * Fills PriceActivity's @BindView fields from a root view and clears them again in unbind, which
 * can be called once per instance.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

/**
 * Writes the activity's fields directly, so they must stay non-private; tvCarPriceTitle and
 * viewHead are not handled here, since PriceActivity sets them from its inflated header.
 */
public class PriceActivity_ViewBinding<T extends PriceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textPriceDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_price_detail_title, "field 'textPriceDetailTitle'", TextView.class);
    target.textPriceDetailDay = Utils.findRequiredViewAsType(source, R.id.text_price_detail_day, "field 'textPriceDetailDay'", TextView.class);
    target.textPriceDetailTestCount = Utils.findRequiredViewAsType(source, R.id.text_price_detail_test_count, "field 'textPriceDetailTestCount'", TextView.class);
    target.textPriceDetailServiceCount = Utils.findRequiredViewAsType(source, R.id.text_price_detail_service_count, "field 'textPriceDetailServiceCount'", TextView.class);
    target.linePriceDetailService = Utils.findRequiredViewAsType(source, R.id.line_price_detail_service, "field 'linePriceDetailService'", LinearLayout.class);
    target.textPriceDetailTestCoupCount = Utils.findRequiredViewAsType(source, R.id.text_price_detail_test_coup_count, "field 'textPriceDetailTestCoupCount'", TextView.class);
    // Cast to XRecyclerView, so the layout must use that class at this id for initXRC's header and
    // refresh calls to work.
    target.xrcCarPriceDetail = Utils.findRequiredViewAsType(source, R.id.xrc_car_price_detail, "field 'xrcCarPriceDetail'", XRecyclerView.class);
    target.textPriceDetailAll = Utils.findRequiredViewAsType(source, R.id.text_price_detail_all, "field 'textPriceDetailAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor's fields; keep both lists in step when adding a binding.
    target.imageTestBack = null;
    target.textPriceDetailTitle = null;
    target.textPriceDetailDay = null;
    target.textPriceDetailTestCount = null;
    target.textPriceDetailServiceCount = null;
    target.linePriceDetailService = null;
    target.textPriceDetailTestCoupCount = null;
    target.xrcCarPriceDetail = null;
    target.textPriceDetailAll = null;

    this.target = null;
  }
}
