/*
 * Connects the waiting-check fragment to its inflated view: the constructor looks up the list and
 * the swipe layout by id into the fragment's fields, and unbind clears them.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class WaitCheckFragment_ViewBinding implements Unbinder {
  private WaitCheckFragment target;

  public WaitCheckFragment_ViewBinding(WaitCheckFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the view or belongs to a view of another type.
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaitCheckFragment target = this.target;
    // Only the first unbind clears the fields; any later call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mSwipeLayout = null;
  }
}
