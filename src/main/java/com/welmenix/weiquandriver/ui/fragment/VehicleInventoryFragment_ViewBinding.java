/*
 * Connects the inventory fragment to its inflated view: the constructor looks up the list and the
 * swipe layout by id and stores them in the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class VehicleInventoryFragment_ViewBinding implements Unbinder {
  private VehicleInventoryFragment target;

  public VehicleInventoryFragment_ViewBinding(VehicleInventoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the view or the view is of another
    // type, naming the field in the message.
    target.rv_second_class = Utils.findRequiredViewAsType(source, R.id.rv_second_class, "field 'rv_second_class'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VehicleInventoryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_second_class = null;
    target.mSwipeLayout = null;
  }
}
