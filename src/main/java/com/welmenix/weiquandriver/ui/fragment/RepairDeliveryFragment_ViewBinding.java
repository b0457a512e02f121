/*
 * ButterKnife binding for RepairDeliveryFragment. It assigns four view fields from the inflated
 * layout and routes clicks on the confirm view to onConfirm. It keeps that view so that unbind can
 * remove the listener and null the fields.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class RepairDeliveryFragment_ViewBinding implements Unbinder {
  private RepairDeliveryFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View confirmView;

  public RepairDeliveryFragment_ViewBinding(final RepairDeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    // findRequiredView throws at bind time if the layout has no confirm view.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirm(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RepairDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mSwipeLayout = null;
    target.mTime = null;
    target.mCode = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps it
    // reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
