/*
 * Connects InspectionReportActivity's eleven view fields to views under a root view, looked up by
 * ID. Five views get a debouncing click listener that forwards to the activity's onViewClicked.
 * Four of those clickable views are also stored in fields, and seach_report is bound only for its
 * click. A reference to each clickable view is kept, so unbind can detach the listeners after
 * nulling the fields. Every lookup is required, so a missing ID or a view of the wrong type throws
 * during construction.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class InspectionReportActivity_ViewBinding implements Unbinder {
  private InspectionReportActivity target;

  /**
   * This and the following View fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View mCustomerGoodsLlView;

  private View mLlFactoryView;

  private View mInspectionTypeLlView;

  private View mSeachReportBtnView;

  /**
   * The seach_report view has no matching activity field, so this reference is the only handle for
   * removing its listener.
   */
  private View mSeachReportView;

  @UiThread
  public InspectionReportActivity_ViewBinding(InspectionReportActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionReportActivity_ViewBinding(final InspectionReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.customerGoodsTv = Utils.findRequiredViewAsType(source, R.id.customer_goods_tv, "field 'customerGoodsTv'", TextView.class);
    // A single lookup both assigns customerGoodsLl and attaches the click listener, and its error
    // message names both.
    view = Utils.findRequiredView(source, R.id.customer_goods_ll, "field 'customerGoodsLl' and method 'onViewClicked'");
    target.customerGoodsLl = Utils.castView(view, R.id.customer_goods_ll, "field 'customerGoodsLl'", LinearLayout.class);
    mCustomerGoodsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.repeatSearch = Utils.findRequiredViewAsType(source, R.id.repeat_search, "field 'repeatSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_factory, "field 'llFactory' and method 'onViewClicked'");
    target.llFactory = Utils.castView(view, R.id.ll_factory, "field 'llFactory'", LinearLayout.class);
    mLlFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inspection_type_ll, "field 'inspectionTypeLl' and method 'onViewClicked'");
    target.inspectionTypeLl = Utils.castView(view, R.id.inspection_type_ll, "field 'inspectionTypeLl'", LinearLayout.class);
    mInspectionTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inspectionTypeTv = Utils.findRequiredViewAsType(source, R.id.inspection_type_tv, "field 'inspectionTypeTv'", TextView.class);
    target.tvFactory = Utils.findRequiredViewAsType(source, R.id.tv_factory, "field 'tvFactory'", TextView.class);
    // searchRl and the other views found with findRequiredViewAsType get no listener, so clicks on
    // them never reach onViewClicked.
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.seach_report_btn, "field 'seachReportBtn' and method 'onViewClicked'");
    target.seachReportBtn = Utils.castView(view, R.id.seach_report_btn, "field 'seachReportBtn'", Button.class);
    mSeachReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.inspectionReportList = Utils.findRequiredViewAsType(source, R.id.inspection_report_list, "field 'inspectionReportList'", RecyclerView.class);
    // Method-only binding: the view is found and given a listener, but no activity field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.seach_report, "method 'onViewClicked'");
    mSeachReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws at the null check. The activity's fields are then
   * nulled and all five listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerGoodsTv = null;
    target.customerGoodsLl = null;
    target.repeatSearch = null;
    target.llFactory = null;
    target.inspectionTypeLl = null;
    target.inspectionTypeTv = null;
    target.tvFactory = null;
    target.searchRl = null;
    target.seachReportBtn = null;
    target.ivShow = null;
    target.inspectionReportList = null;

    // Removing each listener releases its anonymous class's reference to the activity.
    mCustomerGoodsLlView.setOnClickListener(null);
    mCustomerGoodsLlView = null;
    mLlFactoryView.setOnClickListener(null);
    mLlFactoryView = null;
    mInspectionTypeLlView.setOnClickListener(null);
    mInspectionTypeLlView = null;
    mSeachReportBtnView.setOnClickListener(null);
    mSeachReportBtnView = null;
    mSeachReportView.setOnClickListener(null);
    mSeachReportView = null;
  }
}
