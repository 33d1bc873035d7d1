/*
 * Binds the settings screen's back image, cache-clearing row and label, terms, about, version row
 * and label, and quit rows from the inflated layout into the activity's fields, and clears them
 * again on unbind. The constructor needs the layout to be in place already, because each lookup
 * throws if its id is missing or the view has another type. Each binding may be unbound once.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * released.
 */
public class SettingSystemActivity_ViewBinding<T extends SettingSystemActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingSystemActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception message when the view is missing or
        // has the wrong type.
        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.textClearMem = Utils.findRequiredViewAsType(source, R.id.text_clear_mem, "field 'textClearMem'", TextView.class);
        target.relaClearMem = Utils.findRequiredViewAsType(source, R.id.rela_clear_mem, "field 'relaClearMem'", RelativeLayout.class);
        target.relaSettingClause = Utils.findRequiredViewAsType(source, R.id.rela_setting_clause, "field 'relaSettingClause'", RelativeLayout.class);
        target.relaSettingAbout = Utils.findRequiredViewAsType(source, R.id.rela_setting_about, "field 'relaSettingAbout'", RelativeLayout.class);
        target.textSettingVersion = Utils.findRequiredViewAsType(source, R.id.text_setting_version, "field 'textSettingVersion'", TextView.class);
        target.relaSettingVersion = Utils.findRequiredViewAsType(source, R.id.rela_setting_version, "field 'relaSettingVersion'", RelativeLayout.class);
        target.relaSettingQuit = Utils.findRequiredViewAsType(source, R.id.rela_setting_quit, "field 'relaSettingQuit'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of doing nothing, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imageTestBack = null;
        target.textClearMem = null;
        target.relaClearMem = null;
        target.relaSettingClause = null;
        target.relaSettingAbout = null;
        target.textSettingVersion = null;
        target.relaSettingVersion = null;
        target.relaSettingQuit = null;

        // Dropping the reference lets the activity be collected and arms the check above.
        this.target = null;
    }
}
