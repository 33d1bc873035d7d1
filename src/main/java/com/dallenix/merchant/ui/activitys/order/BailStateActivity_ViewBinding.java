/*
 * Fills the five view fields of BailStateActivity from a source view by id, using
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls those fields and drops the target, and can run once per binding.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class BailStateActivity_ViewBinding<T extends BailStateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BailStateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBzj'", TextView.class);
    target.tvBzjState = Utils.findRequiredViewAsType(source, R.id.tv_bzj_state, "field 'tvBzjState'", TextView.class);
    target.tvWzBzj = Utils.findRequiredViewAsType(source, R.id.tv_wzbzj, "field 'tvWzBzj'", TextView.class);
    target.tvWzBzjState = Utils.findRequiredViewAsType(source, R.id.tv_wzbzj_state, "field 'tvWzBzjState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.tvBzj = null;
    target.tvBzjState = null;
    target.tvWzBzj = null;
    target.tvWzBzjState = null;

    this.target = null;
  }
}
