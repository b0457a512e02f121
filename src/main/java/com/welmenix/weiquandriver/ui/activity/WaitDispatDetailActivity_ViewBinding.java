/*
 * Binds WaitDispatDetailActivity's layout views into its fields and sends clicks from five views
 * to its onViewClicked. The constructor resolves each id below the source view, type-checks it and
 * assigns it. It saves clickable views locally so unbind can detach their listeners. call_phone is
 * wired for clicks only and has no matching field on the activity. unbind may run once, and after
 * it every bound field is null.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class WaitDispatDetailActivity_ViewBinding implements Unbinder {
  private WaitDispatDetailActivity target;

  private View confirmView;

  private View phoneNumView;

  private View phoneShrView;

  private View submitTypeView;

  private View callPhoneView;

  /**
   * The decor view is the search root, so every id in the activity's content view is reachable.
   */
  public WaitDispatDetailActivity_ViewBinding(WaitDispatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitDispatDetailActivity_ViewBinding(final WaitDispatDetailActivity target, View source) {
    this.target = target;

    View view;
    // confirm is cast to Button here, so binding throws unless the layout declares it as a Button
    // or a subclass.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields that are not click sources use findRequiredViewAsType, which fails on a missing id or
    // a wrong view type.
    target.mShopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mShopname'", TextView.class);
    target.mAdress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'mAdress'", TextView.class);
    target.callPhoneLayout = Utils.findRequiredViewAsType(source, R.id.call_phone_layout, "field 'callPhoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum' and method 'onViewClicked'");
    target.mPhoneNum = Utils.castView(view, R.id.phone_num, "field 'mPhoneNum'", TextView.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_shr, "field 'phone_shr' and method 'onViewClicked'");
    target.phone_shr = Utils.castView(view, R.id.phone_shr, "field 'phone_shr'", TextView.class);
    phoneShrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    // submit_type is both a stored TextView and a click source, so its view is also kept in
    // submitTypeView for unbind.
    view = Utils.findRequiredView(source, R.id.submit_type, "field 'submitType' and method 'onViewClicked'");
    target.submitType = Utils.castView(view, R.id.submit_type, "field 'submitType'", TextView.class);
    submitTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    // The error text names only the method, since call_phone has no field. Its view is kept only
    // in callPhoneView.
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onViewClicked'");
    callPhoneView = view;
    // Each listener debounces taps in quick succession before calling the shared handler, which
    // tells the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitDispatDetailActivity target = this.target;
    // Throws if bindings were already cleared, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mShopname = null;
    target.mAdress = null;
    target.callPhoneLayout = null;
    target.mPhoneNum = null;
    target.mRecylerview = null;
    target.mScrollView = null;
    target.mCode = null;
    target.phone_shr = null;
    target.imageLayout = null;
    target.submitType = null;
    target.tvInfo = null;
    target.mRvPhoto = null;

    // Listeners are detached through the locally saved views, because the target's fields are
    // already null.
    confirmView.setOnClickListener(null);
    confirmView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    phoneShrView.setOnClickListener(null);
    phoneShrView = null;
    submitTypeView.setOnClickListener(null);
    submitTypeView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
