/*
 * ButterKnife-style binder for PDFActivity. The constructor looks up the back image, the PDF root
 * layout and the title text in the source view by id and assigns them to the target's fields, and
 * each view must exist with the given type. unbind nulls the three fields and drops the target, so
 * a second call throws IllegalStateException.
 */
package com.dallenix.merchant.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class PDFActivity_ViewBinding<T extends PDFActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PDFActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
    target.textTestTitle = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'textTestTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTestBack = null;
    target.remotePdfRoot = null;
    target.textTestTitle = null;

    this.target = null;
  }
}
