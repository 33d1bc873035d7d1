/*
 * Attaches twelve views of a layout to fields of CarTypeActivity and detaches them again. The
 * constructor finds each id under source, checks its type and writes it into the target field.
 * unbind nulls those same twelve fields and then the stored target, so each binder can be unbound
 * once.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

/**
 * Type parameter T lets subclasses of CarTypeActivity reuse this binder; all writes go directly to
 * the target's fields.
 */
public class CarTypeActivity_ViewBinding<T extends CarTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class aborts binding with an exception that names the
    // quoted field, and earlier assignments remain.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textSelectBrand = Utils.findRequiredViewAsType(source, R.id.text_select_brand, "field 'textSelectBrand'", TextView.class);
    // The RelativeLayout rows and the TextViews bound beside them have separate ids, and each must
    // exist in the layout.
    target.relaSelectBrand = Utils.findRequiredViewAsType(source, R.id.rela_select_brand, "field 'relaSelectBrand'", RelativeLayout.class);
    target.textSelectSeries = Utils.findRequiredViewAsType(source, R.id.text_select_series, "field 'textSelectSeries'", TextView.class);
    target.relaSelectSeries = Utils.findRequiredViewAsType(source, R.id.rela_select_series, "field 'relaSelectSeries'", RelativeLayout.class);
    target.textSelectType = Utils.findRequiredViewAsType(source, R.id.text_select_type, "field 'textSelectType'", TextView.class);
    target.relaSelectType = Utils.findRequiredViewAsType(source, R.id.rela_select_type, "field 'relaSelectType'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.textSelectTypeFirst = Utils.findRequiredViewAsType(source, R.id.text_select_type_first, "field 'textSelectTypeFirst'", TextView.class);
    target.textSelectTypeSecond = Utils.findRequiredViewAsType(source, R.id.text_select_type_second, "field 'textSelectTypeSecond'", TextView.class);
    target.textSelectTypeThree = Utils.findRequiredViewAsType(source, R.id.text_select_type_three, "field 'textSelectTypeThree'", TextView.class);
    target.imageCarTypeClose = Utils.findRequiredViewAsType(source, R.id.image_car_type_close, "field 'imageCarTypeClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local keeps the null check and the clearing on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textSelectBrand = null;
    target.relaSelectBrand = null;
    target.textSelectSeries = null;
    target.relaSelectSeries = null;
    target.textSelectType = null;
    target.relaSelectType = null;
    target.btnNext = null;
    target.textSelectTypeFirst = null;
    target.textSelectTypeSecond = null;
    target.textSelectTypeThree = null;
    target.imageCarTypeClose = null;

    // Nulling the target last makes any further unbind hit the IllegalStateException above.
    this.target = null;
  }
}
