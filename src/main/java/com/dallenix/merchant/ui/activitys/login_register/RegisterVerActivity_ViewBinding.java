/*
 * Connects RegisterVerActivity's annotated view fields to the views under a given root. The
 * constructor looks up each id in source and assigns the view to the matching field on target, and
 * unbind later clears those fields. Utils.findRequiredViewAsType throws if a view is missing or of
 * the wrong type, naming the quoted field in its message. The binding keeps target until unbind,
 * which may be called only once.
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

public class RegisterVerActivity_ViewBinding<T extends RegisterVerActivity> implements Unbinder {
  /**
   * Activity whose fields are written; null after unbind.
   */
  protected T target;

  @UiThread
  public RegisterVerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textRegisterTip = Utils.findRequiredViewAsType(source, R.id.text_register_tip, "field 'textRegisterTip'", TextView.class);
    target.textNumShow = Utils.findRequiredViewAsType(source, R.id.text_num_show, "field 'textNumShow'", TextView.class);
    target.textRegisterVerGet = Utils.findRequiredViewAsType(source, R.id.text_register_ver_get, "field 'textRegisterVerGet'", TextView.class);
    target.editRegiVer1 = Utils.findRequiredViewAsType(source, R.id.edit_regi_ver_1, "field 'editRegiVer1'", EditText.class);
    target.editRegiVer2 = Utils.findRequiredViewAsType(source, R.id.edit_regi_ver_2, "field 'editRegiVer2'", EditText.class);
    target.editRegiVer3 = Utils.findRequiredViewAsType(source, R.id.edit_regi_ver_3, "field 'editRegiVer3'", EditText.class);
    target.editRegiVer4 = Utils.findRequiredViewAsType(source, R.id.edit_regi_ver_4, "field 'editRegiVer4'", EditText.class);
    target.lineRegisterVer = Utils.findRequiredViewAsType(source, R.id.line_register_ver, "field 'lineRegisterVer'", LinearLayout.class);
    target.btnRegisterReset = Utils.findRequiredViewAsType(source, R.id.btn_register_reset, "field 'btnRegisterReset'", Button.class);
  }

  /**
   * Nulls every bound field and then drops target; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textRegisterTip = null;
    target.textNumShow = null;
    target.textRegisterVerGet = null;
    target.editRegiVer1 = null;
    target.editRegiVer2 = null;
    target.editRegiVer3 = null;
    target.editRegiVer4 = null;
    target.lineRegisterVer = null;
    target.btnRegisterReset = null;

    this.target = null;
  }
}
