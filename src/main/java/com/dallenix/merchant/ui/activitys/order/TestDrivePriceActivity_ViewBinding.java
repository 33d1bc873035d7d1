/*
 * Fills TestDrivePriceActivity's @BindView fields from a root view and clears them in unbind,
 * which may run once per instance.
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

import com.dallenix.merchant.R;

/**
 * Assigns the activity's fields directly, so those fields must not be private.
 */
public class TestDrivePriceActivity_ViewBinding<T extends TestDrivePriceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestDrivePriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.imageTestRight = Utils.findRequiredViewAsType(source, R.id.image_test_right, "field 'imageTestRight'", ImageView.class);
    target.tvDepict = Utils.findRequiredViewAsType(source, R.id.tv_depict, "field 'tvDepict'", TextView.class);
    target.tvPricesDays = Utils.findRequiredViewAsType(source, R.id.tv_prices_days, "field 'tvPricesDays'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvSjqPrice = Utils.findRequiredViewAsType(source, R.id.tv_sjq_price, "field 'tvSjqPrice'", TextView.class);
    target.tvJsPrice = Utils.findRequiredViewAsType(source, R.id.tv_js_price, "field 'tvJsPrice'", TextView.class);
    // llServiceCost, llSjq and llSjqdyje are the rows whose visibility fillData switches; llSjq's
    // visibility also decides whether the discount is taken off the total.
    target.llServiceCost = Utils.findRequiredViewAsType(source, R.id.ll_service_cost, "field 'llServiceCost'", LinearLayout.class);
    target.llSjq = Utils.findRequiredViewAsType(source, R.id.ll_sjq, "field 'llSjq'", LinearLayout.class);
    target.llSjqdyje = Utils.findRequiredViewAsType(source, R.id.ll_sjqdyje, "field 'llSjqdyje'", LinearLayout.class);
    target.tvSjqdyjePrice = Utils.findRequiredViewAsType(source, R.id.tv_sjqdyje_price, "field 'tvSjqdyjePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; a repeat call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field bound in the constructor, so the activity drops its views after
    // unbinding.
    target.imageTestBack = null;
    target.textTestTitle = null;
    target.textTestRight = null;
    target.imageTestRight = null;
    target.tvDepict = null;
    target.tvPricesDays = null;
    target.tvPrice = null;
    target.tvServicePrice = null;
    target.tvSjqPrice = null;
    target.tvJsPrice = null;
    target.llServiceCost = null;
    target.llSjq = null;
    target.llSjqdyje = null;
    target.tvSjqdyjePrice = null;

    // Nulled after the fields so the guard above rejects later calls.
    this.target = null;
  }
}
