/*
 * Fills DoneOrderFragment's RecyclerView and SwipeRefreshLayout fields from the inflated view,
 * failing with the field name if an id is missing or has the wrong type, and nulls them again on
 * unbind.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class DoneOrderFragment_ViewBinding implements Unbinder {
  private DoneOrderFragment target;

  public DoneOrderFragment_ViewBinding(DoneOrderFragment target, View source) {
    this.target = target;

    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DoneOrderFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mSwipeLayout = null;
  }
}
