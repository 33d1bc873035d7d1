/*
 * Fills the three view fields of CarImageActivity from a source view by id, using
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls them and drops the target.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class CarImageActivity_ViewBinding<T extends CarImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.imageTestRight = Utils.findRequiredViewAsType(source, R.id.image_test_right, "field 'imageTestRight'", ImageView.class);
    target.xrcCarImage = Utils.findRequiredViewAsType(source, R.id.xrc_car_image, "field 'xrcCarImage'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.imageTestRight = null;
    target.xrcCarImage = null;

    this.target = null;
  }
}
