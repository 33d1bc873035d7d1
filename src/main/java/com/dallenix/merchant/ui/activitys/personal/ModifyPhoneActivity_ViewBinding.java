/*
 * Binds eight views of a layout to fields of a ModifyPhoneActivity, or a subclass, and clears them
 * again. The constructor fills every field from the source view, and unbind sets them back to
 * null. Unbind can run only once, because it also drops the target and a second call then throws.
 */
package com.dallenix.merchant.ui.activitys.personal;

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

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist in source and to be of the given class. The quoted field
   * name goes into the error raised when it is not.
   */
  @UiThread
  public ModifyPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.editModifyName = Utils.findRequiredViewAsType(source, R.id.edit_modify_name, "field 'editModifyName'", EditText.class);
    target.imageNickNameClear = Utils.findRequiredViewAsType(source, R.id.image_nickName_clear, "field 'imageNickNameClear'", ImageView.class);
    target.lineNickNameClear = Utils.findRequiredViewAsType(source, R.id.line_nickName_clear, "field 'lineNickNameClear'", LinearLayout.class);
    target.textNicknameType = Utils.findRequiredViewAsType(source, R.id.text_nickname_type, "field 'textNicknameType'", TextView.class);
    target.btnModifyNumNew = Utils.findRequiredViewAsType(source, R.id.btn_modify_num_new, "field 'btnModifyNumNew'", Button.class);
    target.lineModifyNick = Utils.findRequiredViewAsType(source, R.id.line_modify_nick, "field 'lineModifyNick'", LinearLayout.class);
    target.textModifyTip = Utils.findRequiredViewAsType(source, R.id.text_modify_tip, "field 'textModifyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.editModifyName = null;
    target.imageNickNameClear = null;
    target.lineNickNameClear = null;
    target.textNicknameType = null;
    target.btnModifyNumNew = null;
    target.lineModifyNick = null;
    target.textModifyTip = null;

    // Dropping the target releases the activity, and it makes any later unbind fail at the guard
    // above.
    this.target = null;
  }
}
