/*
 * Binds CarPhotoActivity's close image, title text and add button by resource id, and clears them
 * on unbind. The constructor must run first, and unbind succeeds once.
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

public class CarPhotoActivity_ViewBinding<T extends CarPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another class, and the quoted
    // field name appears in the error.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textCommonTitle = Utils.findRequiredViewAsType(source, R.id.text_common_title, "field 'textCommonTitle'", TextView.class);
    target.btnPhotoAdd = Utils.findRequiredViewAsType(source, R.id.btn_photo_add, "field 'btnPhotoAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textCommonTitle = null;
    target.btnPhotoAdd = null;

    this.target = null;
  }
}
