/*
 * ButterKnife binding for ApplyNewAddressAct: the constructor looks up rv_photo in the given view,
 * by default the window's decor view, and assigns mRvPhoto; unbind clears it.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class ApplyNewAddressAct_ViewBinding implements Unbinder {
  private ApplyNewAddressAct target;

  @UiThread
  public ApplyNewAddressAct_ViewBinding(ApplyNewAddressAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyNewAddressAct_ViewBinding(ApplyNewAddressAct target, View source) {
    this.target = target;

    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyNewAddressAct target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhoto = null;
  }
}
