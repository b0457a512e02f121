/*
 * Binds ReturnGoodsFragment's nine view fields to views in the inflated layout and clears them
 * again. The constructor looks each id up in source and assigns the result to the target's
 * package-private field, passing the field name that the library uses when reporting a missing or
 * mistyped view. unbind nulls the same fields and drops the target, so it can run only once.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class ReturnGoodsFragment_ViewBinding implements Unbinder {
  private ReturnGoodsFragment target;

  /**
   * Runs when ButterKnife.bind(this, inflate) is called in onCreateView; every lookup must succeed
   * before the fragment reads any of these fields.
   */
  public ReturnGoodsFragment_ViewBinding(ReturnGoodsFragment target, View source) {
    this.target = target;

    target.rv_first_class = Utils.findRequiredViewAsType(source, R.id.rv_first_class, "field 'rv_first_class'", RecyclerView.class);
    target.rv_second_class = Utils.findRequiredViewAsType(source, R.id.rv_second_class, "field 'rv_second_class'", RecyclerView.class);
    target.rv_second_class_ok = Utils.findRequiredViewAsType(source, R.id.rv_second_class_ok, "field 'rv_second_class_ok'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.list_layout_nodata = Utils.findRequiredViewAsType(source, R.id.list_layout_nodata, "field 'list_layout_nodata'", LinearLayout.class);
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", NestedScrollView.class);
    target.no_return_title = Utils.findRequiredViewAsType(source, R.id.no_return_title, "field 'no_return_title'", TextView.class);
    target.ok_return_title = Utils.findRequiredViewAsType(source, R.id.ok_return_title, "field 'ok_return_title'", TextView.class);
    target.btnComf = Utils.findRequiredViewAsType(source, R.id.btn_comf, "field 'btnComf'", TextView.class);
  }

  @Override
  public void unbind() {
    ReturnGoodsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_first_class = null;
    target.rv_second_class = null;
    target.rv_second_class_ok = null;
    target.mSwipeLayout = null;
    target.list_layout_nodata = null;
    target.list_layout = null;
    target.no_return_title = null;
    target.ok_return_title = null;
    target.btnComf = null;
  }
}
