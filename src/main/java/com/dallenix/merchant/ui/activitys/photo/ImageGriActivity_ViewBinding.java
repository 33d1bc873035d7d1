/*
 * Wires four required views of the image grid page (the back image, the title, the done text and
 * the recycler) from the source view into the target's fields. unbind nulls all four and then the
 * target.
 */
package com.dallenix.merchant.ui.activitys.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class ImageGriActivity_ViewBinding<T extends ImageGriActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageGriActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type, and the
    // quoted field name goes into the message.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.recyclerImageGrid = Utils.findRequiredViewAsType(source, R.id.recycler_image_grid, "field 'recyclerImageGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textTestTitle = null;
    target.textTestRight = null;
    target.recyclerImageGrid = null;

    this.target = null;
  }
}
