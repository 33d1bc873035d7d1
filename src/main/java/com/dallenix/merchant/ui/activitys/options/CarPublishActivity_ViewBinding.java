/*
 * Binds CarPublishActivity's image, three text views and two buttons from a layout, and clears
 * them on unbind. initView in that activity uses these fields, so binding must happen first.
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

public class CarPublishActivity_ViewBinding<T extends CarPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent under source or the view is not of the
    // given class.
    target.imagePublishShow = Utils.findRequiredViewAsType(source, R.id.image_publish_show, "field 'imagePublishShow'", ImageView.class);
    target.textPublishPrice = Utils.findRequiredViewAsType(source, R.id.text_publish_price, "field 'textPublishPrice'", TextView.class);
    target.textPublishTitle = Utils.findRequiredViewAsType(source, R.id.text_publish_title, "field 'textPublishTitle'", TextView.class);
    target.textPublishDetail = Utils.findRequiredViewAsType(source, R.id.text_publish_detail, "field 'textPublishDetail'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    target.btnPublishNo = Utils.findRequiredViewAsType(source, R.id.btn_publish_no, "field 'btnPublishNo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed. The target is nulled at the end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePublishShow = null;
    target.textPublishPrice = null;
    target.textPublishTitle = null;
    target.textPublishDetail = null;
    target.btnPublish = null;
    target.btnPublishNo = null;

    this.target = null;
  }
}
