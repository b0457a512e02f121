/*
 * Binds the shop selection screen's refresh layout, confirm view and list into the activity's
 * fields, and routes confirm clicks to onViewClicked. unbind reverses this. The decor-view
 * constructor needs the layout to be inflated first, and any missing or mistyped view aborts
 * binding.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class SelectShopActivity_ViewBinding implements Unbinder {
  private SelectShopActivity target;

  private View view7f080100;

  @UiThread
  public SelectShopActivity_ViewBinding(SelectShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShopActivity_ViewBinding(final SelectShopActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    // Held separately because unbind nulls mConfirm before it removes the listener from this same
    // view.
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list is looked up after the click listener is set, so if this lookup throws, the confirm
    // listener is already attached.
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectShopActivity target = this.target;
    // Throws on a repeated unbind, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mConfirm = null;
    target.mRecylerview = null;

    view7f080100.setOnClickListener(null);
    view7f080100 = null;
  }
}
