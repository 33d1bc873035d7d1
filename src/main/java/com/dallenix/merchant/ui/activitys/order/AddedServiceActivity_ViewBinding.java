/*
 * Fills the four view fields of AddedServiceActivity from a source view by id, using
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls those fields and drops the target.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class AddedServiceActivity_ViewBinding<T extends AddedServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddedServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.xrcAddService = Utils.findRequiredViewAsType(source, R.id.xrc_add_service, "field 'xrcAddService'", XRecyclerView.class);
    target.btnIntoSelectService = Utils.findRequiredViewAsType(source, R.id.btn_into_select_service, "field 'btnIntoSelectService'", Button.class);
    target.tv_no_date = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tv_no_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.xrcAddService = null;
    target.btnIntoSelectService = null;
    target.tv_no_date=null;

    this.target = null;
  }
}
