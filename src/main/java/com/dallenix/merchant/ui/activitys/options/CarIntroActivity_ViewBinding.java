/*
 * Binds the six view fields of CarIntroActivity from a root view by id, and clears them again on
 * unbind. The constructor keeps the target and looks up each view with findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type. unbind sets every field and the stored
 * target to null, so a second call throws IllegalStateException.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class CarIntroActivity_ViewBinding<T extends CarIntroActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CarIntroActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error message if this id is absent or is not an
        // ImageView.
        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.textCommonTitle = Utils.findRequiredViewAsType(source, R.id.text_common_title, "field 'textCommonTitle'", TextView.class);
        target.editCarIntro = Utils.findRequiredViewAsType(source, R.id.edit_car_intro, "field 'editCarIntro'", EditText.class);
        target.btnIntroIntoReview = Utils.findRequiredViewAsType(source, R.id.btn_intro_into_review, "field 'btnIntroIntoReview'", Button.class);
        target.btnIntroIntoNext = Utils.findRequiredViewAsType(source, R.id.btn_intro_into_next, "field 'btnIntroIntoNext'", Button.class);
        target.imageIntroCarImageShowClose = Utils.findRequiredViewAsType(source, R.id.image_intro_car_image_show_close, "field 'imageIntroCarImageShowClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageTestBack = null;
        target.textCommonTitle = null;
        target.editCarIntro = null;
        target.btnIntroIntoReview = null;
        target.btnIntroIntoNext = null;
        target.imageIntroCarImageShowClose = null;

        // Dropping the reference lets the activity be collected and marks the bindings as cleared.
        this.target = null;
    }
}
