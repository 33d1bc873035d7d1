/*
 * Connects CarConfigActivity's five view fields, including the XRecyclerView list, to an inflated
 * layout by resource id and later releases them. The constructor assigns each found view to
 * target. unbind nulls those fields and the stored target, and a second unbind throws because
 * target is already null.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class CarConfigActivity_ViewBinding<T extends CarConfigActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarConfigActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so the layout must supply all five.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.imageTestRight = Utils.findRequiredViewAsType(source, R.id.image_test_right, "field 'imageTestRight'", ImageView.class);
    target.xrcConfig = Utils.findRequiredViewAsType(source, R.id.xrc_config, "field 'xrcConfig'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textTestTitle = null;
    target.textTestRight = null;
    target.imageTestRight = null;
    target.xrcConfig = null;

    this.target = null;
  }
}
