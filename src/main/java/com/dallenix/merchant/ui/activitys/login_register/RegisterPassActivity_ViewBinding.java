/*
 * Connects RegisterPassActivity's @BindView fields to views under source and releases them again.
 * The constructor resolves each id with Utils.findRequiredViewAsType, which requires the view to
 * exist with the field's type and names the field in its error, then stores it in target. unbind
 * nulls the same eight fields. viewStub_common_register is not bound here, because the activity
 * reaches it through findViewById.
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

public class RegisterPassActivity_ViewBinding<T extends RegisterPassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterPassActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textRegisterTip = Utils.findRequiredViewAsType(source, R.id.text_register_tip, "field 'textRegisterTip'", TextView.class);
    target.editPassSetInput = Utils.findRequiredViewAsType(source, R.id.edit_pass_set_input, "field 'editPassSetInput'", EditText.class);
    target.imageRegiPassSetClear = Utils.findRequiredViewAsType(source, R.id.image_regi_pass_set_clear, "field 'imageRegiPassSetClear'", ImageView.class);
    target.lineRegisterPass = Utils.findRequiredViewAsType(source, R.id.line_register_pass, "field 'lineRegisterPass'", LinearLayout.class);
    target.btnRegisterReset = Utils.findRequiredViewAsType(source, R.id.btn_register_reset, "field 'btnRegisterReset'", Button.class);
    target.textRegisterClause = Utils.findRequiredViewAsType(source, R.id.text_register_clause, "field 'textRegisterClause'", TextView.class);
    target.lineRegisterClause = Utils.findRequiredViewAsType(source, R.id.line_register_clause, "field 'lineRegisterClause'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textRegisterTip = null;
    target.editPassSetInput = null;
    target.imageRegiPassSetClear = null;
    target.lineRegisterPass = null;
    target.btnRegisterReset = null;
    target.textRegisterClause = null;
    target.lineRegisterClause = null;

    this.target = null;
  }
}
