/*
 * Connects WaitCheckDetailActivity's annotated fields to views in its layout and routes clicks
 * from four of those views to onViewClicked. The constructor finds each id under the source view,
 * checks its type and assigns the field. It also keeps the clickable views in its own fields, and
 * unbind undoes all of this exactly once. Binding must happen after setContentView, because
 * lookups fail on a view tree that lacks these ids.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class WaitCheckDetailActivity_ViewBinding implements Unbinder {
  private WaitCheckDetailActivity target;

  private View confirmView;

  private View phoneNumView;

  private View callPhoneBtnView;

  private View phoneShrView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public WaitCheckDetailActivity_ViewBinding(WaitCheckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitCheckDetailActivity_ViewBinding(final WaitCheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    // For a view that is both stored and clicked, findRequiredView and castView are used
    // separately, so the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a burst of
    // taps on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mShopname'", TextView.class);
    target.mAdress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'mAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum' and method 'onViewClicked'");
    target.mPhoneNum = Utils.castView(view, R.id.phone_num, "field 'mPhoneNum'", TextView.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.callPhoneLayout = Utils.findRequiredViewAsType(source, R.id.call_phone_layout, "field 'callPhoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.call_phone_btn, "field 'mCallPhone' and method 'onViewClicked'");
    target.mCallPhone = Utils.castView(view, R.id.call_phone_btn, "field 'mCallPhone'", TextView.class);
    callPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ImageView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.phone_shr, "field 'phone_shr' and method 'onViewClicked'");
    target.phone_shr = Utils.castView(view, R.id.phone_shr, "field 'phone_shr'", TextView.class);
    phoneShrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitCheckDetailActivity target = this.target;
    // A second call throws because target is already null. Nulling the fields and removing the
    // listeners below stops the views from keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mConfirm = null;
    target.mShopname = null;
    target.mAdress = null;
    target.mPhoneNum = null;
    target.callPhoneLayout = null;
    target.mCallPhone = null;
    target.view = null;
    target.mRecylerview = null;
    target.mScrollView = null;
    target.phone_shr = null;

    // Listeners are removed through the saved view references, because the target's fields were
    // just set to null.
    confirmView.setOnClickListener(null);
    confirmView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    callPhoneBtnView.setOnClickListener(null);
    callPhoneBtnView = null;
    phoneShrView.setOnClickListener(null);
    phoneShrView = null;
  }
}
