/*
 * Generated ButterKnife binding for CarCalendarActivity. The constructor looks up the activity's
 * four @BindView fields by id in the given source view and assigns them;
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets
 * those fields to null and drops the target, so a second unbind throws.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarCalendarActivity_ViewBinding<T extends CarCalendarActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CarCalendarActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.calendarTime = Utils.findRequiredViewAsType(source, R.id.calendar_time, "field 'calendarTime'", RecyclerView.class);
        target.lineSchColorTip = Utils.findRequiredViewAsType(source, R.id.line_sch_color_tip, "field 'lineSchColorTip'", LinearLayout.class);
        target.btnSchNext = Utils.findRequiredViewAsType(source, R.id.btn_sch_next, "field 'btnSchNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran; calling it twice is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imageTestBack = null;
        target.calendarTime = null;
        target.lineSchColorTip = null;
        target.btnSchNext = null;

        // Dropping the reference stops the binding from keeping the activity alive.
        this.target = null;
    }
}
