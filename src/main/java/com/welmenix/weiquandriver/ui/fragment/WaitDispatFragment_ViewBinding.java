/*
 * Binds the waiting-dispatch fragment's list, swipe refresh layout, time label and done button,
 * and sends done clicks to the no-argument onViewClicked. unbind clears the four fields and then
 * the done listener.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class WaitDispatFragment_ViewBinding implements Unbinder {
  private WaitDispatFragment target;

  private View view7f080174;

  public WaitDispatFragment_ViewBinding(final WaitDispatFragment target, View source) {
    this.target = target;

    View view;
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", TextView.class);
    // Kept because unbind nulls mDone before it removes the listener from this view.
    view7f080174 = view;
    // Debouncing filters quick repeat taps, so one burst of taps on done reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WaitDispatFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mSwipeLayout = null;
    target.mTime = null;
    target.mDone = null;

    view7f080174.setOnClickListener(null);
    view7f080174 = null;
  }
}
