/*
 * Connects DealerFragment's view fields to views found by id in the inflated layout and routes
 * taps on the done view to onViewClicked through a debouncing listener. unbind nulls every bound
 * field and removes the click listener; a second call throws IllegalStateException.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class DealerFragment_ViewBinding implements Unbinder {
  private DealerFragment target;

  private View doneView;

  @UiThread
  public DealerFragment_ViewBinding(final DealerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // The done view serves both a field and a click method, so it is looked up once, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", TextView.class);
    // Kept so unbind can detach the click listener from the view.
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearCOrder = Utils.findRequiredViewAsType(source, R.id.linear_c_order, "field 'linearCOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mSwipeLayout = null;
    target.mTime = null;
    target.mDone = null;
    target.linearCOrder = null;

    // Removing the listener stops a late tap from calling onViewClicked on a fragment whose views
    // are already cleared.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
