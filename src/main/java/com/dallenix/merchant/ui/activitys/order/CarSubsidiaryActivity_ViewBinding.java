/*
 * Fills CarSubsidiaryActivity's view fields from a layout and clears them again, as a ButterKnife
 * Unbinder. The constructor looks up each id in the source view and assigns the result to the
 * matching field of the target. unbind then sets those same 21 fields and the held target to null,
 * so it can succeed only once per binding.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

/**
 * Typed on T so that the binding can hold a subclass of CarSubsidiaryActivity as its target.
 */
public class CarSubsidiaryActivity_ViewBinding<T extends CarSubsidiaryActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null here marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CarSubsidiaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.viewSubsidPayRing = Utils.findRequiredView(source, R.id.view_subsid_pay_ring, "field 'viewSubsidPayRing'");
    target.viewSubsidPayLine = Utils.findRequiredView(source, R.id.view_subsid_pay_line, "field 'viewSubsidPayLine'");
    target.viewSubsidDefineRing = Utils.findRequiredView(source, R.id.view_subsid_define_ring, "field 'viewSubsidDefineRing'");
    target.viewSubsidDefineLine = Utils.findRequiredView(source, R.id.view_subsid_define_line, "field 'viewSubsidDefineLine'");
    target.viewSubsidPickRing = Utils.findRequiredView(source, R.id.view_subsid_pick_ring, "field 'viewSubsidPickRing'");
    target.viewSubsidPickLine = Utils.findRequiredView(source, R.id.view_subsid_pick_line, "field 'viewSubsidPickLine'");
    target.viewSubsidReturnRing = Utils.findRequiredView(source, R.id.view_subsid_return_ring, "field 'viewSubsidReturnRing'");
    target.viewSubsidReturnLine = Utils.findRequiredView(source, R.id.view_subsid_return_line, "field 'viewSubsidReturnLine'");
    target.viewSubsidPayLineHo = Utils.findRequiredView(source, R.id.view_subsid_pay_line_ho, "field 'viewSubsidPayLineHo'");
    target.viewSubsidDefineLineHo = Utils.findRequiredView(source, R.id.view_subsid_define_line_ho, "field 'viewSubsidDefineLineHo'");
    target.viewSubsidPickLineHo = Utils.findRequiredView(source, R.id.view_subsid_pick_line_ho, "field 'viewSubsidPickLineHo'");
    target.viewSubsidReturnLineHo = Utils.findRequiredView(source, R.id.view_subsid_return_line_ho, "field 'viewSubsidReturnLineHo'");
    target.textSubsidPay = Utils.findRequiredViewAsType(source, R.id.text_subsid_pay, "field 'textSubsidPay'", TextView.class);
    target.textSubsidDefine = Utils.findRequiredViewAsType(source, R.id.text_subsid_define, "field 'textSubsidDefine'", TextView.class);
    target.textSubsidPick = Utils.findRequiredViewAsType(source, R.id.text_subsid_pick, "field 'textSubsidPick'", TextView.class);
    target.textSubsidPickImage = Utils.findRequiredViewAsType(source, R.id.text_subsid_pick_image, "field 'textSubsidPickImage'", TextView.class);
    target.textSubsidReturn = Utils.findRequiredViewAsType(source, R.id.text_subsid_return, "field 'textSubsidReturn'", TextView.class);
    target.textContract = Utils.findRequiredViewAsType(source, R.id.text_contract, "field 'textContract'", TextView.class);
    target.textSubsidReturnImage = Utils.findRequiredViewAsType(source, R.id.text_subsid_return_image, "field 'textSubsidReturnImage'", TextView.class);
    target.textSubsidReturnList = Utils.findRequiredViewAsType(source, R.id.text_subsid_return_list, "field 'textSubsidReturnList'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.viewSubsidPayRing = null;
    target.viewSubsidPayLine = null;
    target.viewSubsidDefineRing = null;
    target.viewSubsidDefineLine = null;
    target.viewSubsidPickRing = null;
    target.viewSubsidPickLine = null;
    target.viewSubsidReturnRing = null;
    target.viewSubsidReturnLine = null;
    target.viewSubsidPayLineHo = null;
    target.viewSubsidDefineLineHo = null;
    target.viewSubsidPickLineHo = null;
    target.viewSubsidReturnLineHo = null;
    target.textSubsidPay = null;
    target.textSubsidDefine = null;
    target.textSubsidPick = null;
    target.textSubsidPickImage = null;
    target.textSubsidReturn = null;
    target.textContract = null;
    target.textSubsidReturnImage = null;
    target.textSubsidReturnList = null;

    // Dropping the reference is what makes a later unbind call throw instead of clearing the
    // fields twice.
    this.target = null;
  }
}
