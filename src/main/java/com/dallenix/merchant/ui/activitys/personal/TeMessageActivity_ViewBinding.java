/*
 * Binds TeMessageActivity's four annotated view fields by looking up each id in the source view,
 * and unbind sets them back to null. unbind can run once; a second call finds target null and
 * throws IllegalStateException.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class TeMessageActivity_ViewBinding<T extends TeMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the id from that field's @BindView; the quoted field name goes into the
    // error Butter Knife throws when the view is missing or of another type.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.textNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'textNoData'", TextView.class);
    target.xrcMessage = Utils.findRequiredViewAsType(source, R.id.xrc_message, "field 'xrcMessage'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textTestRight = null;
    target.textNoData = null;
    target.xrcMessage = null;

    this.target = null;
  }
}
