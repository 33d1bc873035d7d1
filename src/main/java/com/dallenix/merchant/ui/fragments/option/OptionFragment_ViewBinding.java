/*
 * Binds the list view and the add button of an OptionFragment from its inflated layout, and clears
 * both fields again on unbind.
 */
package com.dallenix.merchant.ui.fragments.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class OptionFragment_ViewBinding<T extends OptionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OptionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the view is absent or is not of the
        // given type.
        target.xrcOptionList = Utils.findRequiredViewAsType(source, R.id.xrc_option_list, "field 'xrcOptionList'", XRecyclerView.class);
        target.textAddNew = Utils.findRequiredViewAsType(source, R.id.text_add_new, "field 'textAddNew'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xrcOptionList = null;
        target.textAddNew = null;

        this.target = null;
    }
}
