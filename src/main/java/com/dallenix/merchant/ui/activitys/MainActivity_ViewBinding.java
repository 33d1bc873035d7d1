/*
 * Connects MainActivity's @BindView fields to the views of its layout. The constructor looks up
 * each id in the source view and assigns the typed result to the matching field. unbind later sets
 * every one of these fields to null.
 */
package com.dallenix.merchant.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are gone.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. The quoted field
    // name is used in the exception ButterKnife throws when the id is absent.
    target.imageBottomHome = Utils.findRequiredViewAsType(source, R.id.image_bottom_home, "field 'imageBottomHome'", ImageView.class);
    target.textBottomHome = Utils.findRequiredViewAsType(source, R.id.text_bottom_home, "field 'textBottomHome'", TextView.class);
    target.lineBottomHome = Utils.findRequiredViewAsType(source, R.id.line_bottom_home, "field 'lineBottomHome'", LinearLayout.class);
    target.imageBottomCar = Utils.findRequiredViewAsType(source, R.id.image_bottom_car, "field 'imageBottomCar'", ImageView.class);
    target.textBottomCar = Utils.findRequiredViewAsType(source, R.id.text_bottom_car, "field 'textBottomCar'", TextView.class);
    target.lineBottomCar = Utils.findRequiredViewAsType(source, R.id.line_bottom_car, "field 'lineBottomCar'", LinearLayout.class);
    target.imageBottomMe = Utils.findRequiredViewAsType(source, R.id.image_bottom_me, "field 'imageBottomMe'", ImageView.class);
    // viewPagerMain holds the fragment frame, which is a FrameLayout and not a pager.
    target.viewPagerMain = Utils.findRequiredViewAsType(source, R.id.layout_fragment_main, "field 'viewPagerMain'", FrameLayout.class);
    target.textBottomMe = Utils.findRequiredViewAsType(source, R.id.text_bottom_me, "field 'textBottomMe'", TextView.class);
    target.lineBottomMe = Utils.findRequiredViewAsType(source, R.id.line_bottom_me, "field 'lineBottomMe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBottomHome = null;
    target.textBottomHome = null;
    target.lineBottomHome = null;
    target.imageBottomCar = null;
    target.textBottomCar = null;
    target.lineBottomCar = null;
    target.imageBottomMe = null;
    target.viewPagerMain = null;
    target.textBottomMe = null;
    target.lineBottomMe = null;

    // Clearing target last is what makes the check above fail on repeated calls.
    this.target = null;
  }
}
