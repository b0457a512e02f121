/*
 * ButterKnife binding for TongJi2Activity. The constructor looks up each required view by id,
 * assigns it to the activity's field, and routes clicks on the back view to onViewClicked through
 * a debouncing listener. unbind reverses all of this and can run only once.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class TongJi2Activity_ViewBinding implements Unbinder {
  private TongJi2Activity target;

  private View backView;

  @UiThread
  public TongJi2Activity_ViewBinding(TongJi2Activity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongJi2Activity_ViewBinding(final TongJi2Activity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw, and the quoted text names
    // the field in the error.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.rv_first_class = Utils.findRequiredViewAsType(source, R.id.rv_first_class, "field 'rv_first_class'", RecyclerView.class);
    target.rv_second_class = Utils.findRequiredViewAsType(source, R.id.rv_second_class, "field 'rv_second_class'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.tv_qs_count = Utils.findRequiredViewAsType(source, R.id.tv_qs_count, "field 'tv_qs_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is kept so that unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TongJi2Activity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.rv_first_class = null;
    target.rv_second_class = null;
    target.mSwipeLayout = null;
    target.tv_qs_count = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
