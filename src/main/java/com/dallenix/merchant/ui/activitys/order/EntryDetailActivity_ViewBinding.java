/*
 * Fills the five @BindView fields of EntryDetailActivity from a root view in the constructor and
 * sets them back to null in unbind, keeping the activity in target between the two calls.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class EntryDetailActivity_ViewBinding<T extends EntryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EntryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.btnInsPayOver = Utils.findRequiredViewAsType(source, R.id.btn_ins_pay_over, "field 'btnInsPayOver'", Button.class);
    target.btnPostPayOver = Utils.findRequiredViewAsType(source, R.id.btn_post_pay_over, "field 'btnPostPayOver'", Button.class);
    target.xrcEntryDetail = Utils.findRequiredViewAsType(source, R.id.xrc_entry_detail, "field 'xrcEntryDetail'", XRecyclerView.class);
    target.lineTitleEntry = Utils.findRequiredViewAsType(source, R.id.line_title_entry, "field 'lineTitleEntry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.btnInsPayOver = null;
    target.btnPostPayOver = null;
    target.xrcEntryDetail = null;
    target.lineTitleEntry = null;

    // A null target marks the binding as released.
    this.target = null;
  }
}
