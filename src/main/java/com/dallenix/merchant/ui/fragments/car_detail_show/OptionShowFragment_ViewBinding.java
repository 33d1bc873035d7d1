/*
 * Connects the three views of OptionShowFragment's layout to its fields and later clears them. The
 * constructor looks up each id in the source view. unbind nulls those fields and drops the target,
 * so the same binding cannot be cleared twice.
 */
package com.dallenix.merchant.ui.fragments.car_detail_show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class OptionShowFragment_ViewBinding<T extends OptionShowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OptionShowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view is not of
    // the given class.
    target.lineIntoReview = Utils.findRequiredViewAsType(source, R.id.line_into_review, "field 'lineIntoReview'", LinearLayout.class);
    target.imageCarPhoto = Utils.findRequiredViewAsType(source, R.id.image_car_photo, "field 'imageCarPhoto'", ImageView.class);
    target.relaIntoDetail = Utils.findRequiredViewAsType(source, R.id.rela_into_detail, "field 'relaIntoDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineIntoReview = null;
    target.imageCarPhoto = null;
    target.relaIntoDetail = null;

    // Dropping the target reference is what makes a later unbind fail at the check above.
    this.target = null;
  }
}
