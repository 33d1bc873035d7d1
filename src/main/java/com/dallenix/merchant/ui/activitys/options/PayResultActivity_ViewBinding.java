/*
 * Binds PayResultActivity's result image, status and tip texts, button and background layout by
 * id, and clears them on unbind. initView in that activity uses these fields, so binding must
 * complete first.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // another class.
    target.imagePayResult = Utils.findRequiredViewAsType(source, R.id.image_pay_result, "field 'imagePayResult'", ImageView.class);
    target.textPayResultStatus = Utils.findRequiredViewAsType(source, R.id.text_pay_result_status, "field 'textPayResultStatus'", TextView.class);
    target.textPayResultTip = Utils.findRequiredViewAsType(source, R.id.text_pay_result_tip, "field 'textPayResultTip'", TextView.class);
    target.btnPayResultDefine = Utils.findRequiredViewAsType(source, R.id.btn_pay_result_define, "field 'btnPayResultDefine'", Button.class);
    target.linePayResultBg = Utils.findRequiredViewAsType(source, R.id.line_pay_result_bg, "field 'linePayResultBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePayResult = null;
    target.textPayResultStatus = null;
    target.textPayResultTip = null;
    target.btnPayResultDefine = null;
    target.linePayResultBg = null;

    this.target = null;
  }
}
