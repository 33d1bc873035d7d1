/*
 * Copies seven required views from the source view into the fragment's matching fields: the head
 * row and image, the phone and store texts, and the message, setting and system rows. unbind sets
 * all seven and the target back to null.
 */
package com.dallenix.merchant.ui.fragments.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.relaPersonalHead = Utils.findRequiredViewAsType(source, R.id.rela_personal_head, "field 'relaPersonalHead'", RelativeLayout.class);
    // Looked up as a CircleImageView, so the layout's view with this id must be of that class or
    // the lookup throws.
    target.imagePersonalHead = Utils.findRequiredViewAsType(source, R.id.image_personal_head, "field 'imagePersonalHead'", CircleImageView.class);
    target.textPersonalPhone = Utils.findRequiredViewAsType(source, R.id.text_personal_phone, "field 'textPersonalPhone'", TextView.class);
    target.textPersonalStore = Utils.findRequiredViewAsType(source, R.id.text_personal_store, "field 'textPersonalStore'", TextView.class);
    target.relaPersonalMessage = Utils.findRequiredViewAsType(source, R.id.rela_personal_message, "field 'relaPersonalMessage'", RelativeLayout.class);
    target.relaPersonalSetting = Utils.findRequiredViewAsType(source, R.id.rela_personal_setting, "field 'relaPersonalSetting'", RelativeLayout.class);
    target.relaPersonalSystem = Utils.findRequiredViewAsType(source, R.id.rela_personal_system, "field 'relaPersonalSystem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing, since target is null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relaPersonalHead = null;
    target.imagePersonalHead = null;
    target.textPersonalPhone = null;
    target.textPersonalStore = null;
    target.relaPersonalMessage = null;
    target.relaPersonalSetting = null;
    target.relaPersonalSystem = null;

    // Dropping target last marks this binding as used up, which the null check above relies on.
    this.target = null;
  }
}
