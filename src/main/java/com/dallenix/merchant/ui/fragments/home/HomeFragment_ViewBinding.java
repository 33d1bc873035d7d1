/*
 * Connects HomeFragment's two label TextViews and its NoScrollViewPager to the fragment's fields,
 * then clears them. The constructor looks up each id in the source view. unbind nulls the three
 * fields and drops the target, so a second unbind fails.
 */
package com.dallenix.merchant.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;
import com.dallenix.merchant.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type.
    target.textDoing = Utils.findRequiredViewAsType(source, R.id.text_doing, "field 'textDoing'", TextView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.text_finish, "field 'textFinish'", TextView.class);
    target.viewPagerOrder = Utils.findRequiredViewAsType(source, R.id.viewPager_order, "field 'viewPagerOrder'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a completed unbind the target is null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textDoing = null;
    target.textFinish = null;
    target.viewPagerOrder = null;

    // Dropping the target reference is what makes a later unbind fail at the check above.
    this.target = null;
  }
}
