/*
 * Connects the six view fields of CarCalendarStatusActivity to the views of an inflated layout and
 * later releases them. The constructor looks up each view by resource id in source and assigns it,
 * cast to the declared widget type, to the matching field of target. unbind clears those fields
 * and the stored target, so it must follow construction and may run only once.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarCalendarStatusActivity_ViewBinding<T extends CarCalendarStatusActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public CarCalendarStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the quoted field, if the id is absent
    // from source, so every one of these ids must exist in the layout.
    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.textCommonTitle = Utils.findRequiredViewAsType(source, R.id.text_common_title, "field 'textCommonTitle'", TextView.class);
    target.textCalStatusDe = Utils.findRequiredViewAsType(source, R.id.text_cal_status_de, "field 'textCalStatusDe'", TextView.class);
    target.relaCalStatusDe = Utils.findRequiredViewAsType(source, R.id.rela_cal_status_de, "field 'relaCalStatusDe'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views so they are not kept alive
    // after the view hierarchy goes away.
    target.imageTestBack = null;
    target.textTestRight = null;
    target.textCommonTitle = null;
    target.textCalStatusDe = null;
    target.relaCalStatusDe = null;
    target.btnNext = null;

    this.target = null;
  }
}
