/*
 * Binds the views of CarOptionAddActivity's layout to that activity's fields, and later clears
 * them. The constructor takes the activity and the root view, finds each view by resource id,
 * checks its class and writes it into the target's field. unbind sets the same fields back to null
 * and drops the target. Both methods share the target reference, so construction must come first
 * and unbind can succeed only once.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

/**
 * The type parameter accepts CarOptionAddActivity or a subclass of it, and every write goes to the
 * fields declared on CarOptionAddActivity.
 */
public class CarOptionAddActivity_ViewBinding<T extends CarOptionAddActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value means the bindings were
   * cleared, and the check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public CarOptionAddActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup. If a lookup below throws, this binding already
    // refers to the activity, and the fields assigned up to that point stay set.
    this.target = target;

    // Each lookup finds the view with the given id under source and casts it to the named class. A
    // missing id or a view of another class throws, and the quoted text names the field in that
    // error, for example "field 'imageBgBig'" when image_bg_big is absent.
    target.imageBgBig = Utils.findRequiredViewAsType(source, R.id.image_bg_big, "field 'imageBgBig'", ImageView.class);
    target.imageBgSmall = Utils.findRequiredViewAsType(source, R.id.image_bg_small, "field 'imageBgSmall'", ImageView.class);
    target.textBg = Utils.findRequiredViewAsType(source, R.id.text_bg, "field 'textBg'", TextView.class);
    target.toolbarP = Utils.findRequiredViewAsType(source, R.id.toolbar_p, "field 'toolbarP'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The next twelve lookups form three groups of four views, each a Button, an ImageView, a
    // TextView and a LinearLayout, for the add, photo and date ids.
    target.btnCarAddContentCont = Utils.findRequiredViewAsType(source, R.id.btn_car_add_content_cont, "field 'btnCarAddContentCont'", Button.class);
    target.imageDoneAdd = Utils.findRequiredViewAsType(source, R.id.image_done_add, "field 'imageDoneAdd'", ImageView.class);
    target.textDoneAdd = Utils.findRequiredViewAsType(source, R.id.text_done_add, "field 'textDoneAdd'", TextView.class);
    target.lineAddBrand = Utils.findRequiredViewAsType(source, R.id.line_add_brand, "field 'lineAddBrand'", LinearLayout.class);
    target.btnCarAddPhotoCont = Utils.findRequiredViewAsType(source, R.id.btn_car_add_photo_cont, "field 'btnCarAddPhotoCont'", Button.class);
    target.imageDonePhoto = Utils.findRequiredViewAsType(source, R.id.image_done_photo, "field 'imageDonePhoto'", ImageView.class);
    target.textDonePhoto = Utils.findRequiredViewAsType(source, R.id.text_done_photo, "field 'textDonePhoto'", TextView.class);
    target.lineAddPhoto = Utils.findRequiredViewAsType(source, R.id.line_add_photo, "field 'lineAddPhoto'", LinearLayout.class);
    target.btnCarAddDateCont = Utils.findRequiredViewAsType(source, R.id.btn_car_add_date_cont, "field 'btnCarAddDateCont'", Button.class);
    target.imageDoneDate = Utils.findRequiredViewAsType(source, R.id.image_done_date, "field 'imageDoneDate'", ImageView.class);
    target.textDoneDate = Utils.findRequiredViewAsType(source, R.id.text_done_date, "field 'textDoneDate'", TextView.class);
    target.lineAddDate = Utils.findRequiredViewAsType(source, R.id.line_add_date, "field 'lineAddDate'", LinearLayout.class);
    target.textIntoCarReview = Utils.findRequiredViewAsType(source, R.id.text_into_car_review, "field 'textIntoCarReview'", TextView.class);
    target.imageAddBaseInto = Utils.findRequiredViewAsType(source, R.id.image_add_base_into, "field 'imageAddBaseInto'", ImageView.class);
    target.imageAddPhotoInto = Utils.findRequiredViewAsType(source, R.id.image_add_photo_into, "field 'imageAddPhotoInto'", ImageView.class);
    target.imageAddDateInto = Utils.findRequiredViewAsType(source, R.id.image_add_date_into, "field 'imageAddDateInto'", ImageView.class);
    target.textAddPhotoTitle = Utils.findRequiredViewAsType(source, R.id.text_add_photo_title, "field 'textAddPhotoTitle'", TextView.class);
    target.textAddPhotoTitleTip = Utils.findRequiredViewAsType(source, R.id.text_add_photo_title_tip, "field 'textAddPhotoTitleTip'", TextView.class);
    target.textAddDateTitle = Utils.findRequiredViewAsType(source, R.id.text_add_date_title, "field 'textAddDateTitle'", TextView.class);
    target.textAddDateTitleTip = Utils.findRequiredViewAsType(source, R.id.text_add_date_title_tip, "field 'textAddDateTitleTip'", TextView.class);
    // Because btnNext is the last lookup, it is assigned only when every earlier id was found with
    // the expected class.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  /**
   * As CallSuper marks, subclasses that override unbind must call this implementation, or these
   * fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than doing nothing, so unbind may
    // be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity no longer holds
    // references to its layout's views.
    target.imageBgBig = null;
    target.imageBgSmall = null;
    target.textBg = null;
    target.toolbarP = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.btnCarAddContentCont = null;
    target.imageDoneAdd = null;
    target.textDoneAdd = null;
    target.lineAddBrand = null;
    target.btnCarAddPhotoCont = null;
    target.imageDonePhoto = null;
    target.textDonePhoto = null;
    target.lineAddPhoto = null;
    target.btnCarAddDateCont = null;
    target.imageDoneDate = null;
    target.textDoneDate = null;
    target.lineAddDate = null;
    target.textIntoCarReview = null;
    target.imageAddBaseInto = null;
    target.imageAddPhotoInto = null;
    target.imageAddDateInto = null;
    target.textAddPhotoTitle = null;
    target.textAddPhotoTitleTip = null;
    target.textAddDateTitle = null;
    target.textAddDateTitleTip = null;
    target.btnNext = null;

    // Clearing the stored target last is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
