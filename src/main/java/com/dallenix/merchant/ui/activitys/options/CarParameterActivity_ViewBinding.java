/*
 * Binds the views of CarParameterActivity's layout to that activity's fields, and clears them
 * again on unbind. The constructor stores the target, then runs one required lookup per field: it
 * finds the view by id under the given root, casts it to the declared class and assigns it. unbind
 * checks that the target is still set, nulls the same fields and then drops the target. This means
 * the binding must be constructed before unbind, and only the first unbind call succeeds.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

/**
 * Works for CarParameterActivity or any subclass, writing into the fields that
 * CarParameterActivity declares.
 */
public class CarParameterActivity_ViewBinding<T extends CarParameterActivity> implements Unbinder {
  /**
   * Non-null while the bindings are live and null after unbind. The guard in unbind depends on
   * this.
   */
  protected T target;

  @UiThread
  public CarParameterActivity_ViewBinding(T target, View source) {
    // The target is set before the lookups, so if a later lookup throws, the fields bound before
    // it remain assigned.
    this.target = target;

    // A lookup throws when its id is missing from source or the view is not of the named class,
    // and the quoted field text appears in that error message.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.textCommonTitle = Utils.findRequiredViewAsType(source, R.id.text_common_title, "field 'textCommonTitle'", TextView.class);
    // Lookups mostly come in triples: a numbered TextView, a value view and a RelativeLayout. The
    // color and licence triples require an EditText for the value view, so a plain TextView with
    // those ids would fail the class check.
    target.textCarParaFirst = Utils.findRequiredViewAsType(source, R.id.text_car_para_first, "field 'textCarParaFirst'", TextView.class);
    target.textCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'textCarColor'", EditText.class);
    target.relaCarColor = Utils.findRequiredViewAsType(source, R.id.rela_car_color, "field 'relaCarColor'", RelativeLayout.class);
    target.textCarParaSecond = Utils.findRequiredViewAsType(source, R.id.text_car_para_second, "field 'textCarParaSecond'", TextView.class);
    target.textCountSete = Utils.findRequiredViewAsType(source, R.id.text_count_sete, "field 'textCountSete'", TextView.class);
    target.relaCountSete = Utils.findRequiredViewAsType(source, R.id.rela_count_sete, "field 'relaCountSete'", RelativeLayout.class);
    target.textCarParaThree = Utils.findRequiredViewAsType(source, R.id.text_car_para_three, "field 'textCarParaThree'", TextView.class);
    target.textSpeeType = Utils.findRequiredViewAsType(source, R.id.text_spee_type, "field 'textSpeeType'", TextView.class);
    target.relaSpeeType = Utils.findRequiredViewAsType(source, R.id.rela_spee_type, "field 'relaSpeeType'", RelativeLayout.class);
    target.textCarParaFour = Utils.findRequiredViewAsType(source, R.id.text_car_para_four, "field 'textCarParaFour'", TextView.class);
    target.textCarDisplacement = Utils.findRequiredViewAsType(source, R.id.text_car_displacement, "field 'textCarDisplacement'", TextView.class);
    target.relaCarDisplacement = Utils.findRequiredViewAsType(source, R.id.rela_car_displacement, "field 'relaCarDisplacement'", RelativeLayout.class);
    target.textCarParaFive = Utils.findRequiredViewAsType(source, R.id.text_car_para_five, "field 'textCarParaFive'", TextView.class);
    target.textCarLicence = Utils.findRequiredViewAsType(source, R.id.text_car_licence, "field 'textCarLicence'", EditText.class);
    target.relaCarLicence = Utils.findRequiredViewAsType(source, R.id.rela_car_licence, "field 'relaCarLicence'", RelativeLayout.class);
    // btnNext, imageCarParaClose and rela_car_para sit between the fifth and sixth triples, so a
    // failure in any of them leaves the sixth to eighth triples unbound.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.imageCarParaClose = Utils.findRequiredViewAsType(source, R.id.image_car_para_close, "field 'imageCarParaClose'", ImageView.class);
    target.rela_car_para = Utils.findRequiredViewAsType(source, R.id.rela_car_para, "field 'rela_car_para'", RelativeLayout.class);
    target.textCarParaSix = Utils.findRequiredViewAsType(source, R.id.text_car_para_six, "field 'textCarParaSix'", TextView.class);
    target.textCarDrive = Utils.findRequiredViewAsType(source, R.id.text_car_drive, "field 'textCarDrive'", TextView.class);
    target.relaCarDrive = Utils.findRequiredViewAsType(source, R.id.rela_car_drive, "field 'relaCarDrive'", RelativeLayout.class);
    target.textCarParaSeven = Utils.findRequiredViewAsType(source, R.id.text_car_para_seven, "field 'textCarParaSeven'", TextView.class);
    target.textCarEng = Utils.findRequiredViewAsType(source, R.id.text_car_eng, "field 'textCarEng'", TextView.class);
    target.relaCarEng = Utils.findRequiredViewAsType(source, R.id.rela_car_eng, "field 'relaCarEng'", RelativeLayout.class);
    target.textCarParaEight = Utils.findRequiredViewAsType(source, R.id.text_car_para_eight, "field 'textCarParaEight'", TextView.class);
    target.textCarDoby = Utils.findRequiredViewAsType(source, R.id.text_car_doby, "field 'textCarDoby'", TextView.class);
    target.relaCarDoby = Utils.findRequiredViewAsType(source, R.id.rela_car_doby, "field 'relaCarDoby'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this version, as CallSuper marks, so the fields below
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind: once the target has been cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field the constructor assigned, in the same order, so the activity stops
    // referencing its views.
    target.imageTestBack = null;
    target.textTestRight = null;
    target.textCommonTitle = null;
    target.textCarParaFirst = null;
    target.textCarColor = null;
    target.relaCarColor = null;
    target.textCarParaSecond = null;
    target.textCountSete = null;
    target.relaCountSete = null;
    target.textCarParaThree = null;
    target.textSpeeType = null;
    target.relaSpeeType = null;
    target.textCarParaFour = null;
    target.textCarDisplacement = null;
    target.relaCarDisplacement = null;
    target.textCarParaFive = null;
    target.textCarLicence = null;
    target.relaCarLicence = null;
    target.btnNext = null;
    target.imageCarParaClose = null;
    target.rela_car_para = null;
    target.textCarParaSix = null;
    target.textCarDrive = null;
    target.relaCarDrive = null;
    target.textCarParaSeven = null;
    target.textCarEng = null;
    target.relaCarEng = null;
    target.textCarParaEight = null;
    target.textCarDoby = null;
    target.relaCarDoby = null;

    // Dropping the target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
