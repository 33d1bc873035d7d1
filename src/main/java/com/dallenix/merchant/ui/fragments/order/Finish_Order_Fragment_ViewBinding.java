/*
 * Stores the order-list XRecyclerView found in the source view on the target fragment. unbind sets
 * that field back to null and forgets the target.
 */
package com.dallenix.merchant.ui.fragments.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class Finish_Order_Fragment_ViewBinding<T extends Finish_Order_Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public Finish_Order_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xrlOrderList = Utils.findRequiredViewAsType(source, R.id.xrl_order_list, "field 'xrlOrderList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception, because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrlOrderList = null;

    this.target = null;
  }
}
