/*
 * ButterKnife binding for MonthCountsFragment. The constructor looks up four views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class MonthCountsFragment_ViewBinding implements Unbinder {
  private MonthCountsFragment target;

  public MonthCountsFragment_ViewBinding(MonthCountsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not of the
    // given type, so a layout mismatch fails at bind time rather than later.
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MonthCountsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotal = null;
    target.mTime = null;
    target.mRecylerview = null;
    target.mSwipeLayout = null;
  }
}
