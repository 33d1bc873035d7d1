/*
 * Binds the twelve view fields of SettingActivity to views found under a source view, and unbind
 * clears them again. The constructor assigns every field at once and keeps the target. unbind
 * nulls the same fields and drops the target, so the binding can be released only once.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when an id is missing from the layout or has
    // another view type, so the layout must contain all twelve ids with these types.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.imageHeadSet = Utils.findRequiredViewAsType(source, R.id.image_head_set, "field 'imageHeadSet'", CircleImageView.class);
    target.relaHeadSetting = Utils.findRequiredViewAsType(source, R.id.rela_head_setting, "field 'relaHeadSetting'", RelativeLayout.class);
    target.textNameSetting = Utils.findRequiredViewAsType(source, R.id.text_name_setting, "field 'textNameSetting'", TextView.class);
    target.relaNameSetting = Utils.findRequiredViewAsType(source, R.id.rela_name_setting, "field 'relaNameSetting'", RelativeLayout.class);
    target.textPaySetting = Utils.findRequiredViewAsType(source, R.id.text_pay_setting, "field 'textPaySetting'", TextView.class);
    target.relaPaySetting = Utils.findRequiredViewAsType(source, R.id.rela_pay_setting, "field 'relaPaySetting'", RelativeLayout.class);
    target.textNumSetting = Utils.findRequiredViewAsType(source, R.id.text_num_setting, "field 'textNumSetting'", TextView.class);
    target.relaPhoSetting = Utils.findRequiredViewAsType(source, R.id.rela_pho_setting, "field 'relaPhoSetting'", RelativeLayout.class);
    target.relaLoginSetting = Utils.findRequiredViewAsType(source, R.id.rela_login_setting, "field 'relaLoginSetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, so the activity no longer holds the views.
    target.imageTestBack = null;
    target.textTestTitle = null;
    target.textTestRight = null;
    target.imageHeadSet = null;
    target.relaHeadSetting = null;
    target.textNameSetting = null;
    target.relaNameSetting = null;
    target.textPaySetting = null;
    target.relaPaySetting = null;
    target.textNumSetting = null;
    target.relaPhoSetting = null;
    target.relaLoginSetting = null;

    this.target = null;
  }
}
