/*
 * Binds DateShowFragment's calendar list, color tip and next button fields to their views by id,
 * and clears them again on unbind. Each lookup in the constructor throws if the id is missing or
 * has another type, and the message names the field. unbind nulls the fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.dallenix.merchant.ui.fragments.car_detail_show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class DateShowFragment_ViewBinding<T extends DateShowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DateShowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.calendar_time, "field 'calendarTime'", RecyclerView.class);
    target.lineSchColorTip = Utils.findRequiredViewAsType(source, R.id.line_sch_color_tip, "field 'lineSchColorTip'", LinearLayout.class);
    target.btnSchNext = Utils.findRequiredViewAsType(source, R.id.btn_sch_next, "field 'btnSchNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared after the fields, so a repeated unbind stops here instead of writing to a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarTime = null;
    target.lineSchColorTip = null;
    target.btnSchNext = null;

    this.target = null;
  }
}
