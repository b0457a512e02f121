/*
 * Ties the free counts fragment's views to its fields: a time and total label, a list with swipe
 * refresh, and start and end time rows, each with a text and an arrow. Clicks on either row go to
 * the same onViewClicked(View), which must tell them apart by the view it receives. There is only
 * a constructor that takes a source view, so the fragment passes its own inflated root. unbind
 * clears the fields and both row listeners.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class FreeCountsFragment_ViewBinding implements Unbinder {
  private FreeCountsFragment target;

  /**
   * The start time row, kept so unbind can remove its listener.
   */
  private View view7f08015a;
  /**
   * The end time row, kept for the same reason.
   */
  private View view7f08015d;

  public FreeCountsFragment_ViewBinding(final FreeCountsFragment target, View source) {
    this.target = target;

    View view;
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mStartTimeArrow = Utils.findRequiredViewAsType(source, R.id.start_time_arrow, "field 'mStartTimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_time_ll, "field 'mStartTimeLl' and method 'onViewClicked'");
    target.mStartTimeLl = Utils.castView(view, R.id.start_time_ll, "field 'mStartTimeLl'", LinearLayout.class);
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0, which here is the start row itself.
        target.onViewClicked(p0);
      }
    });
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mEndTimeArrow = Utils.findRequiredViewAsType(source, R.id.end_time_arrow, "field 'mEndTimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time_ll, "field 'mEndTimeLl' and method 'onViewClicked'");
    target.mEndTimeLl = Utils.castView(view, R.id.end_time_ll, "field 'mEndTimeLl'", LinearLayout.class);
    view7f08015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here p0 is the end row, which lets the shared handler tell the two rows apart.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeCountsFragment target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mTotal = null;
    target.mRecylerview = null;
    target.mSwipeLayout = null;
    target.mStartTime = null;
    target.mStartTimeArrow = null;
    target.mStartTimeLl = null;
    target.mEndTime = null;
    target.mEndTimeArrow = null;
    target.mEndTimeLl = null;

    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08015d.setOnClickListener(null);
    view7f08015d = null;
  }
}
