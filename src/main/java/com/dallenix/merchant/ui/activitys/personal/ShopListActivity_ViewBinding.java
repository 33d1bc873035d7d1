/*
 * Binds the store list screen's back image and XRecyclerView into ShopListActivity's fields and
 * nulls them on unbind. Each lookup throws if its id is absent or the view has another type, and
 * unbind throws if it is called a second time.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;

public class ShopListActivity_ViewBinding<T extends ShopListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShopListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
        target.xrcShopList = Utils.findRequiredViewAsType(source, R.id.xrc_shop_list, "field 'xrcShopList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imageTestBack = null;
        target.xrcShopList = null;

        // Clearing the target releases the activity and makes the next unbind call fail.
        this.target = null;
    }
}
