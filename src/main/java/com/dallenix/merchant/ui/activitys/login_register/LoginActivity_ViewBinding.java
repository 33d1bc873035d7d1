/*
 * ButterKnife-style binder for LoginActivity that fills and later clears its nine view fields. The
 * constructor looks each view up in the source by id and assigns it to the matching field of the
 * target. Each lookup requires the view to exist with the stated type, and the quoted field name
 * appears in the error for a missing or mistyped view. unbind nulls all nine fields and then the
 * target reference, so the bound views are not kept after unbinding.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.editCellNumberInputLogin = Utils.findRequiredViewAsType(source, R.id.edit_cell_number_input_login, "field 'editCellNumberInputLogin'", EditText.class);
    target.imageNumClear = Utils.findRequiredViewAsType(source, R.id.image_num_clear, "field 'imageNumClear'", ImageView.class);
    target.editPasswordInputLogin = Utils.findRequiredViewAsType(source, R.id.edit_password_input_login, "field 'editPasswordInputLogin'", EditText.class);
    target.imagePassClear = Utils.findRequiredViewAsType(source, R.id.image_pass_clear, "field 'imagePassClear'", ImageView.class);
    target.textIntoRegister = Utils.findRequiredViewAsType(source, R.id.text_into_register, "field 'textIntoRegister'", TextView.class);
    target.textPasswordForget = Utils.findRequiredViewAsType(source, R.id.text_password_forget, "field 'textPasswordForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.lingLogin = Utils.findRequiredViewAsType(source, R.id.ling_login, "field 'lingLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.editCellNumberInputLogin = null;
    target.imageNumClear = null;
    target.editPasswordInputLogin = null;
    target.imagePassClear = null;
    target.textIntoRegister = null;
    target.textPasswordForget = null;
    target.btnLogin = null;
    target.lingLogin = null;

    this.target = null;
  }
}
