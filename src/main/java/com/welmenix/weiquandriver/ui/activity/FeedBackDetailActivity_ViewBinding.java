/*
 * Connects FeedBackDetailActivity's view fields to views under a root view, looked up by ID, and
 * routes clicks on the confirm view to the activity's onViewClicked. Every lookup is required, so
 * a missing ID or a view of the wrong type throws while the binding is being built. unbind undoes
 * this work: it nulls every field and detaches the click listener, using a separately kept
 * reference to the confirm view.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  /**
   * Kept apart from target.mConfirm so unbind can still remove the listener after the target's
   * fields are nulled.
   */
  private View mConfirmView;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    View view;
    // A single lookup serves both the field and the click method, and the message names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    mConfirmView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'mImageTwo'", ImageView.class);
    target.mShopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mShopname'", TextView.class);
    target.mRecylerviewProduct = Utils.findRequiredViewAsType(source, R.id.recylerview_product, "field 'mRecylerviewProduct'", RecyclerView.class);
    target.mRecylerviewProblem = Utils.findRequiredViewAsType(source, R.id.recylerview_problem, "field 'mRecylerviewProblem'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mCode = null;
    target.mConfirm = null;
    target.mPrice = null;
    target.mOrderNum = null;
    target.mImageOne = null;
    target.mImageTwo = null;
    target.mShopname = null;
    target.mRecylerviewProduct = null;
    target.mRecylerviewProblem = null;
    target.mScrollView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
