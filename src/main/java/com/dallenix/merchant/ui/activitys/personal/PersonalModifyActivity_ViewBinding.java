/*
 * Binds the fifteen views that PersonalModifyActivity marks with BindView, and later clears them.
 * Every lookup is required, so the layout must hold all fifteen ids, even though each mode of the
 * activity shows only some sections. Unbind sets each field back to null and drops the target, so
 * it works once and throws on any later call.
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

public class PersonalModifyActivity_ViewBinding<T extends PersonalModifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalModifyActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can reach the same activity fields later.
    this.target = target;

    // Each lookup fails when its id is missing from source or holds a different view class. The
    // quoted field name is put into that error.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.editModifyName = Utils.findRequiredViewAsType(source, R.id.edit_modify_name, "field 'editModifyName'", EditText.class);
    target.imageNickNameClear = Utils.findRequiredViewAsType(source, R.id.image_nickName_clear, "field 'imageNickNameClear'", ImageView.class);
    target.lineNickNameClear = Utils.findRequiredViewAsType(source, R.id.line_nickName_clear, "field 'lineNickNameClear'", LinearLayout.class);
    target.lineModifyNick = Utils.findRequiredViewAsType(source, R.id.line_modify_nick, "field 'lineModifyNick'", LinearLayout.class);
    target.textYourNum = Utils.findRequiredViewAsType(source, R.id.text_your_num, "field 'textYourNum'", TextView.class);
    target.btnModifyNum = Utils.findRequiredViewAsType(source, R.id.btn_modify_num, "field 'btnModifyNum'", Button.class);
    target.lineModifyNum = Utils.findRequiredViewAsType(source, R.id.line_modify_num, "field 'lineModifyNum'", LinearLayout.class);
    target.textSelectPerName = Utils.findRequiredViewAsType(source, R.id.text_select_per_name, "field 'textSelectPerName'", EditText.class);
    target.textSelectPerNameInfo = Utils.findRequiredViewAsType(source, R.id.text_select_per_name_info, "field 'textSelectPerNameInfo'", EditText.class);
    target.textAddBook = Utils.findRequiredViewAsType(source, R.id.text_add_book, "field 'textAddBook'", TextView.class);
    target.textSelectPerPho = Utils.findRequiredViewAsType(source, R.id.text_select_per_pho, "field 'textSelectPerPho'", EditText.class);
    target.lineSelectPerInfo = Utils.findRequiredViewAsType(source, R.id.line_select_per_info, "field 'lineSelectPerInfo'", LinearLayout.class);
    target.textNicknameType = Utils.findRequiredViewAsType(source, R.id.text_nickname_type, "field 'textNicknameType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.textTestRight = null;
    target.editModifyName = null;
    target.imageNickNameClear = null;
    target.lineNickNameClear = null;
    target.lineModifyNick = null;
    target.textYourNum = null;
    target.btnModifyNum = null;
    target.lineModifyNum = null;
    target.textSelectPerName = null;
    target.textSelectPerNameInfo = null;
    target.textAddBook = null;
    target.textSelectPerPho = null;
    target.lineSelectPerInfo = null;
    target.textNicknameType = null;

    // Releasing the target frees the activity and arms the guard above.
    this.target = null;
  }
}
