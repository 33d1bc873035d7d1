/*
 * Binds each view field of a CarDetailActivity to the view with the matching id found under
 * source, and clears those fields again on unbind. The constructor fills every field at once.
 * unbind nulls them all and drops the target so the views are no longer held.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    @UiThread
    public CarDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found or the view has the wrong type; the quoted
        // text names the field for that error message.
        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
        target.textChangeOption = Utils.findRequiredViewAsType(source, R.id.text_change_option, "field 'textChangeOption'", TextView.class);
        // The underline views are bound as plain View, so no type check is applied to them.
        target.viewChangeOption = Utils.findRequiredView(source, R.id.view_change_option, "field 'viewChangeOption'");
        target.relaChangeOption = Utils.findRequiredViewAsType(source, R.id.rela_change_option, "field 'relaChangeOption'", RelativeLayout.class);
        target.textChangeDate = Utils.findRequiredViewAsType(source, R.id.text_change_date, "field 'textChangeDate'", TextView.class);
        target.viewChangeDate = Utils.findRequiredView(source, R.id.view_change_date, "field 'viewChangeDate'");
        target.relaChangeDate = Utils.findRequiredViewAsType(source, R.id.rela_change_date, "field 'relaChangeDate'", RelativeLayout.class);
        target.viewPagerChangeOptionDate = Utils.findRequiredViewAsType(source, R.id.viewPager_change_option_date, "field 'viewPagerChangeOptionDate'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageTestBack = null;
        target.textTestTitle = null;
        target.textChangeOption = null;
        target.viewChangeOption = null;
        target.relaChangeOption = null;
        target.textChangeDate = null;
        target.viewChangeDate = null;
        target.relaChangeDate = null;
        target.viewPagerChangeOptionDate = null;

        this.target = null;
    }
}
