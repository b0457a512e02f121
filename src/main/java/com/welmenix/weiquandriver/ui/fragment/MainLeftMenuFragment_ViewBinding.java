/*
 * Wires the side menu fragment's avatar, name, message area and menu entries to its fields and its
 * click handler. Every clickable view reports to the single onViewClicked(View), so the fragment
 * picks the action from the view passed in. Each clickable view is also kept in its own reference
 * here, which unbind uses to remove listeners after the fragment's fields are nulled. The order of
 * clearing in unbind differs from the order of binding, but each view is cleared exactly once.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.roundimageview.RoundedImageView;
import com.welmenix.weiquandriver.R;

public class MainLeftMenuFragment_ViewBinding implements Unbinder {
  private MainLeftMenuFragment target;

  /**
   * view7f08014f through view7f080169 each hold one clickable view; unbind needs them because two
   * of those views have no fragment field at all.
   */
  private View view7f08014f;
  private View view7f080163;
  private View view7f08016a;
  private View view7f0800d7;
  private View view7f080166;
  private View view7f080167;
  private View view7f080168;
  private View view7f08016b;
  private View view7f08016c;
  private View view7f080169;

  public MainLeftMenuFragment_ViewBinding(final MainLeftMenuFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click source, so it is found once as a View and then cast
    // to RoundedImageView.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mImgHead' and method 'onViewClicked'");
    target.mImgHead = Utils.castView(view, R.id.img_head, "field 'mImgHead'", RoundedImageView.class);
    view7f08014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The username shows text only and gets no listener.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tong_ji, "field 'mTongJi' and method 'onViewClicked'");
    target.mTongJi = Utils.castView(view, R.id.tong_ji, "field 'mTongJi'", TextView.class);
    view7f080163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageIV = Utils.findRequiredViewAsType(source, R.id.messageIV, "field 'mMessageIV'", ImageView.class);
    // Only the message entry is tapped; mMessageIV and mMessageGp beside it are display only.
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onViewClicked'");
    target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", TextView.class);
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageGp = Utils.findRequiredViewAsType(source, R.id.messageGp, "field 'mMessageGp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inspection_report, "field 'mInspectionReport' and method 'onViewClicked'");
    target.mInspectionReport = Utils.castView(view, R.id.inspection_report, "field 'mInspectionReport'", TextView.class);
    view7f080166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pws, "field 'mModifyPws' and method 'onViewClicked'");
    target.mModifyPws = Utils.castView(view, R.id.modify_pws, "field 'mModifyPws'", TextView.class);
    view7f080167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone, "field 'mModifyPhone' and method 'onViewClicked'");
    target.mModifyPhone = Utils.castView(view, R.id.modify_phone, "field 'mModifyPhone'", TextView.class);
    view7f080168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lgout, "field 'mLgout' and method 'onViewClicked'");
    target.mLgout = Utils.castView(view, R.id.lgout, "field 'mLgout'", TextView.class);
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // account_delete is cast to LinearLayout, unlike the TextView entries, so a layout change to
    // its type must be matched here.
    view = Utils.findRequiredView(source, R.id.account_delete, "field 'account_delete' and method 'onViewClicked'");
    target.account_delete = Utils.castView(view, R.id.account_delete, "field 'account_delete'", LinearLayout.class);
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The privacy policy and user protocol entries have no fragment field; only the listener and
    // this reference exist.
    view = Utils.findRequiredView(source, R.id.primary_policy, "method 'onViewClicked'");
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onViewClicked'");
    view7f080169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainLeftMenuFragment target = this.target;
    // Throws on a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the views stay reachable through the references below until their
    // listeners are removed.
    target.mImgHead = null;
    target.mUsername = null;
    target.mTongJi = null;
    target.mMessageIV = null;
    target.mMessage = null;
    target.mMessageGp = null;
    target.mInspectionReport = null;
    target.mModifyPws = null;
    target.mModifyPhone = null;
    target.mLgout = null;
    target.account_delete = null;

    // Each listener captured target, so each one is removed and its reference nulled to let the
    // fragment be collected.
    view7f08014f.setOnClickListener(null);
    view7f08014f = null;
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f080169.setOnClickListener(null);
    view7f080169 = null;
  }
}
