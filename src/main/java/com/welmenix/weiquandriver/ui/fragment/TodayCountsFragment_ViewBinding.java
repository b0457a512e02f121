/*
 * Binds TodayCountsFragment's four view fields (total, time, list and swipe layout) to views in
 * the inflated layout and clears them in unbind. The constructor runs from ButterKnife.bind in
 * onCreateView, and unbind runs through the stored Unbinder in onDestroyView.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class TodayCountsFragment_ViewBinding implements Unbinder {
  private TodayCountsFragment target;

  public TodayCountsFragment_ViewBinding(TodayCountsFragment target, View source) {
    this.target = target;

    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TodayCountsFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotal = null;
    target.mTime = null;
    target.mRecylerview = null;
    target.mSwipeLayout = null;
  }
}
