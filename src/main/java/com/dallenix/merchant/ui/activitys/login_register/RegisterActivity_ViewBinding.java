/*
 * Connects RegisterActivity's @BindView fields to views under source: the constructor looks up
 * each id, casts the view to the field's type and assigns it, and unbind clears those fields
 * again. Utils.findRequiredViewAsType uses the "field '...'" text to name the field when the view
 * is missing or has the wrong type, so these ids must exist in activity_register.
 */
package com.dallenix.merchant.ui.activitys.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.editCellNumberInput = Utils.findRequiredViewAsType(source, R.id.edit_cell_number_input, "field 'editCellNumberInput'", EditText.class);
    target.imageRegiNumClear = Utils.findRequiredViewAsType(source, R.id.image_regi_num_clear, "field 'imageRegiNumClear'", ImageView.class);
    target.lineRegisterNum = Utils.findRequiredViewAsType(source, R.id.line_register_num, "field 'lineRegisterNum'", LinearLayout.class);
    target.textNumShow = Utils.findRequiredViewAsType(source, R.id.text_num_show, "field 'textNumShow'", TextView.class);
    target.btnRegisterReset = Utils.findRequiredViewAsType(source, R.id.btn_register_reset, "field 'btnRegisterReset'", Button.class);
    target.textRegisterTip = Utils.findRequiredViewAsType(source, R.id.text_register_tip, "field 'textRegisterTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.editCellNumberInput = null;
    target.imageRegiNumClear = null;
    target.lineRegisterNum = null;
    target.textNumShow = null;
    target.btnRegisterReset = null;
    target.textRegisterTip = null;

    this.target = null;
  }
}
