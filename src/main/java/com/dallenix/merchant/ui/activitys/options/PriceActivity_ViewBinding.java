/*
 * Finds PriceActivity's five views in a source view and stores them in its fields. unbind nulls
 * them again. Each lookup requires the id to exist with the given widget type, and the quoted
 * field name describes the lookup. The stored target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class PriceActivity_ViewBinding<T extends PriceActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings are gone.
   */
  protected T target;

  @UiThread
  public PriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textPriceDay = Utils.findRequiredViewAsType(source, R.id.text_price_day, "field 'textPriceDay'", TextView.class);
    target.textCarPriceSpecialDay = Utils.findRequiredViewAsType(source, R.id.text_car_price_special_day, "field 'textCarPriceSpecialDay'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.textCommonTitle = Utils.findRequiredViewAsType(source, R.id.text_common_title, "field 'textCommonTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice by checking the already-nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field bound in the constructor, so the activity keeps no view references
    // afterwards.
    target.imageTestBack = null;
    target.textPriceDay = null;
    target.textCarPriceSpecialDay = null;
    target.btnNext = null;
    target.textCommonTitle = null;
  }
}
