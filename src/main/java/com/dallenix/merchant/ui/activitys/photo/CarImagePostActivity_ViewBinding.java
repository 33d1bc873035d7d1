/*
 * Butter Knife binding for CarImagePostActivity. It looks up each of the twelve annotated views by
 * ID in the source view and assigns it to the matching activity field, and unbind sets those
 * fields back to null. The type parameter lets subclasses of the activity reuse this binding.
 */
package com.dallenix.merchant.ui.activitys.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarImagePostActivity_ViewBinding<T extends CarImagePostActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarImagePostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.tvCarImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_image_title, "field 'tvCarImageTitle'", TextView.class);
    target.tvCarImageSub = Utils.findRequiredViewAsType(source, R.id.tv_car_image_sub, "field 'tvCarImageSub'", TextView.class);
    target.imagePost1 = Utils.findRequiredViewAsType(source, R.id.image_post_1, "field 'imagePost1'", ImageView.class);
    target.tvPost1 = Utils.findRequiredViewAsType(source, R.id.tv_post_1, "field 'tvPost1'", TextView.class);
    target.imagePost2 = Utils.findRequiredViewAsType(source, R.id.image_post_2, "field 'imagePost2'", ImageView.class);
    target.tvPost2 = Utils.findRequiredViewAsType(source, R.id.tv_post_2, "field 'tvPost2'", TextView.class);
    target.imagePost3 = Utils.findRequiredViewAsType(source, R.id.image_post_3, "field 'imagePost3'", ImageView.class);
    target.tvPost3 = Utils.findRequiredViewAsType(source, R.id.tv_post_3, "field 'tvPost3'", TextView.class);
    target.imagePost4 = Utils.findRequiredViewAsType(source, R.id.image_post_4, "field 'imagePost4'", ImageView.class);
    target.tvPost4 = Utils.findRequiredViewAsType(source, R.id.tv_post_4, "field 'tvPost4'", TextView.class);
    target.btnCarImagePost = Utils.findRequiredViewAsType(source, R.id.btn_car_image_post, "field 'btnCarImagePost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call sets target to null at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.tvCarImageTitle = null;
    target.tvCarImageSub = null;
    target.imagePost1 = null;
    target.tvPost1 = null;
    target.imagePost2 = null;
    target.tvPost2 = null;
    target.imagePost3 = null;
    target.tvPost3 = null;
    target.imagePost4 = null;
    target.tvPost4 = null;
    target.btnCarImagePost = null;

    this.target = null;
  }
}
