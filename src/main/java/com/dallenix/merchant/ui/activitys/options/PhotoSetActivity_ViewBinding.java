/*
 * Finds PhotoSetActivity's six views in a source view and assigns them to its fields, then clears
 * them on unbind. findRequiredViewAsType takes the id, a description naming the field and the
 * expected class. Each view must therefore exist in the layout with that type. unbind nulls the
 * stored target before clearing the fields, so it can run only once per binding.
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

public class PhotoSetActivity_ViewBinding<T extends PhotoSetActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. Null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PhotoSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
    target.btnSortPhoto = Utils.findRequiredViewAsType(source, R.id.btn_sort_photo, "field 'btnSortPhoto'", Button.class);
    target.btnDelectPhoto = Utils.findRequiredViewAsType(source, R.id.btn_delect_photo, "field 'btnDelectPhoto'", Button.class);
    target.imageSetPhoto = Utils.findRequiredViewAsType(source, R.id.image_set_photo, "field 'imageSetPhoto'", ImageView.class);
    target.textSetPhoto = Utils.findRequiredViewAsType(source, R.id.text_set_photo, "field 'textSetPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind hits the null target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the target is already detached even though the view
    // references are not yet released.
    this.target = null;

    target.imageTestBack = null;
    target.textTestTitle = null;
    target.btnSortPhoto = null;
    target.btnDelectPhoto = null;
    target.imageSetPhoto = null;
    target.textSetPhoto = null;
  }
}
