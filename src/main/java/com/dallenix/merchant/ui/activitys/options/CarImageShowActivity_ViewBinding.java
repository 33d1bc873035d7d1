/*
 * Binds CarImageShowActivity's annotated view fields to the inflated layout and releases them
 * again. The constructor looks up each required id in source, casts it to the field's type and
 * assigns it to target; Butterknife's findRequiredViewAsType throws when a view is missing or of
 * the wrong type. unbind nulls the same fields so the activity no longer holds its views.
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
import com.dallenix.merchant.widget.dragrecyclerview.SwipeRecyclerView;

public class CarImageShowActivity_ViewBinding<T extends CarImageShowActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and this is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CarImageShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textAddPhotoShow = Utils.findRequiredViewAsType(source, R.id.text_add_photo_show, "field 'textAddPhotoShow'", TextView.class);
    target.textResetSortPhotoShow = Utils.findRequiredViewAsType(source, R.id.text_reset_sort_photo_show, "field 'textResetSortPhotoShow'", TextView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.swipShow = Utils.findRequiredViewAsType(source, R.id.swip_show, "field 'swipShow'", SwipeRecyclerView.class);
    target.btnIntoReview = Utils.findRequiredViewAsType(source, R.id.btn_into_review, "field 'btnIntoReview'", Button.class);
    target.btnIntoNext = Utils.findRequiredViewAsType(source, R.id.btn_into_next, "field 'btnIntoNext'", Button.class);
    target.imageCarImageShowClose = Utils.findRequiredViewAsType(source, R.id.image_car_image_show_close, "field 'imageCarImageShowClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textAddPhotoShow = null;
    target.textResetSortPhotoShow = null;
    target.textTestRight = null;
    target.swipShow = null;
    target.btnIntoReview = null;
    target.btnIntoNext = null;
    target.imageCarImageShowClose = null;

    // Dropped last so the check above fails on any later call.
    this.target = null;
  }
}
