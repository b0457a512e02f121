/*
 * Binds an OrderBalanceActivity's order number and price texts, two image views, two clickable
 * layouts and a confirm view. Taps on the click_wepay and click_alipay layouts and on confirm go
 * to onViewClicked, which must branch on the view id; the image views themselves get no listener.
 * The three clickable views are kept so unbind can remove their listeners after nulling the
 * fields. unbind may run only once.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class OrderBalanceActivity_ViewBinding implements Unbinder {
  private OrderBalanceActivity target;

  private View view7f080116;
  private View view7f080118;
  private View view7f080100;

  @UiThread
  public OrderBalanceActivity_ViewBinding(OrderBalanceActivity target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBalanceActivity_ViewBinding(final OrderBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // Only looked up and cast; taps on this image reach onViewClicked only if they fall through to
    // the enclosing click_wepay layout.
    target.mImageWepay = Utils.findRequiredViewAsType(source, R.id.image_wepay, "field 'mImageWepay'", ImageView.class);
    // The listener goes on the layout, so a tap anywhere in the row counts, not just on the icon.
    view = Utils.findRequiredView(source, R.id.click_wepay, "field 'mClickWepay' and method 'onViewClicked'");
    target.mClickWepay = Utils.castView(view, R.id.click_wepay, "field 'mClickWepay'", RelativeLayout.class);
    view7f080116 = view;
    // Captures the constructor's target, keeping the activity reachable from this view until
    // unbind. Debouncing drops a second tap that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageAlipay = Utils.findRequiredViewAsType(source, R.id.image_alipay, "field 'mImageAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.click_alipay, "field 'mClickAlipay' and method 'onViewClicked'");
    target.mClickAlipay = Utils.castView(view, R.id.click_alipay, "field 'mClickAlipay'", RelativeLayout.class);
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBalanceActivity target = this.target;
    // A second unbind throws here, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNum = null;
    target.mPrice = null;
    target.mImageWepay = null;
    target.mClickWepay = null;
    target.mImageAlipay = null;
    target.mClickAlipay = null;
    target.mConfirm = null;

    // Uses this binding's own view references, which stay set until these lines run, after the
    // activity fields are already null.
    view7f080116.setOnClickListener(null);
    view7f080116 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
  }
}
