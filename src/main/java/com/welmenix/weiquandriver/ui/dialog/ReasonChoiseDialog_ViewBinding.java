/*
 * Finds the RecyclerView with id recylerview inside the source view and stores it in
 * ReasonChoiseDialog's mRecylerview. unbind nulls that field and drops the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class ReasonChoiseDialog_ViewBinding implements Unbinder {
  private ReasonChoiseDialog target;

  @UiThread
  public ReasonChoiseDialog_ViewBinding(ReasonChoiseDialog target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if no view has this id or the view is not a
    // RecyclerView.
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonChoiseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
  }
}
