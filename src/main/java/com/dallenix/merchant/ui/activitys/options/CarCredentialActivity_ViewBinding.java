/*
 * Connects CarCredentialActivity's five view fields, among them the proof image and the post
 * button, to an inflated layout by resource id, and releases them in unbind. Each lookup throws if
 * its id is missing or the view has another class. unbind nulls the fields and target, and throws
 * if called again.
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

public class CarCredentialActivity_ViewBinding<T extends CarCredentialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarCredentialActivity_ViewBinding(T target, View source) {
    // Stored so unbind can reach the same activity; a null value afterwards marks the bindings as
    // cleared.
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textCarCreTip = Utils.findRequiredViewAsType(source, R.id.text_car_cre_tip, "field 'textCarCreTip'", TextView.class);
    target.imageCarPostCheck = Utils.findRequiredViewAsType(source, R.id.image_car_post_check, "field 'imageCarPostCheck'", ImageView.class);
    target.lineTitleEntry = Utils.findRequiredViewAsType(source, R.id.line_title_entry, "field 'lineTitleEntry'", LinearLayout.class);
    target.btnCarCredPost = Utils.findRequiredViewAsType(source, R.id.btn_car_cred_post, "field 'btnCarCredPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textCarCreTip = null;
    target.imageCarPostCheck = null;
    target.lineTitleEntry = null;
    target.btnCarCredPost = null;

    this.target = null;
  }
}
