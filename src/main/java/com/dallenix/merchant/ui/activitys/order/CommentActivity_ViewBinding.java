/*
 * Generated ButterKnife binding for CommentActivity. The constructor looks up the nine annotated
 * views in source by id and assigns them to the activity's fields, and unbind nulls them again.
 * Each lookup goes through findRequiredViewAsType, which fails at bind time if a view is missing
 * from the layout or has a different class. A layout change that drops one of these ids therefore
 * breaks the screen when it opens.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;
import com.dallenix.merchant.widget.StarBar;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.starEvaluateCarComm = Utils.findRequiredViewAsType(source, R.id.star_evaluate_car_comm, "field 'starEvaluateCarComm'", StarBar.class);
    target.starDriCarComm = Utils.findRequiredViewAsType(source, R.id.star_dri_car_comm, "field 'starDriCarComm'", StarBar.class);
    target.starSerCarComm = Utils.findRequiredViewAsType(source, R.id.star_ser_car_comm, "field 'starSerCarComm'", StarBar.class);
    target.btnPostComm = Utils.findRequiredViewAsType(source, R.id.btn_post_comm, "field 'btnPostComm'", Button.class);
    target.imageCarBuyComm = Utils.findRequiredViewAsType(source, R.id.image_car_buy_comm, "field 'imageCarBuyComm'", ImageView.class);
    target.imageCarBuyNoComm = Utils.findRequiredViewAsType(source, R.id.image_car_buy_no_comm, "field 'imageCarBuyNoComm'", ImageView.class);
    target.imageCarBuyNoKin = Utils.findRequiredViewAsType(source, R.id.image_car_buy_no_kin, "field 'imageCarBuyNoKin'", ImageView.class);
    target.editInoutComm = Utils.findRequiredViewAsType(source, R.id.edit_inout_comm, "field 'editInoutComm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is cleared last, after every field has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.starEvaluateCarComm = null;
    target.starDriCarComm = null;
    target.starSerCarComm = null;
    target.btnPostComm = null;
    target.imageCarBuyComm = null;
    target.imageCarBuyNoComm = null;
    target.imageCarBuyNoKin = null;
    target.editInoutComm = null;

    this.target = null;
  }
}
