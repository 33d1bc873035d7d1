/*
 * Binds the back-button image view from the given source view into the target activity's field.
 * unbind clears that field and drops the target reference.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarDescribeMoreActivity_ViewBinding<T extends CarDescribeMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarDescribeMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;

    this.target = null;
  }
}
