/*
 * Binds the image viewer's pager, back image and right-hand text button into
 * ShowBigImageActivity's fields, and nulls them in unbind. A missing or wrongly typed view makes
 * construction throw, and a second unbind call throws.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class ShowBigImageActivity_ViewBinding<T extends ShowBigImageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShowBigImageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPager = null;
        target.imageTestBack = null;
        target.textTestRight = null;

        // Clearing the target releases the activity and makes any later unbind call fail.
        this.target = null;
    }
}
