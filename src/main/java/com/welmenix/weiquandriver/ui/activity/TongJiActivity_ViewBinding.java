/*
 * Connects the statistics screen's views to the activity: a time label, two lists with their time
 * rows and count labels, and a swipe refresh layout. A back control sends its clicks to
 * onViewClicked. The two lists are found under ids that differ from their field names, rv_content
 * and rv_content2, so renaming a layout id means editing the lookup here. unbind nulls every
 * field, then removes the back listener and forgets the view.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class TongJiActivity_ViewBinding implements Unbinder {
  private TongJiActivity target;

  private View view7f0800ee;

  @UiThread
  public TongJiActivity_ViewBinding(TongJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongJiActivity_ViewBinding(final TongJiActivity target, View source) {
    this.target = target;

    View view;
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecylerview'", RecyclerView.class);
    target.mRecylerview2 = Utils.findRequiredViewAsType(source, R.id.rv_content2, "field 'mRecylerview2'", RecyclerView.class);
    // The swipe layout comes from id swipe_refresh, not swipeLayout as on the other screens.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.tv_count2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tv_count2'", TextView.class);
    // The back view has no field in the activity, so view7f0800ee is the only reference kept to
    // it, and unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0800ee = view;
    // This listener captures target, so it keeps the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TongJiActivity target = this.target;
    // Throws on a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mRecylerview = null;
    target.mRecylerview2 = null;
    target.mSwipeLayout = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_count = null;
    target.ll_time = null;
    target.ll_time2 = null;
    target.tv_count2 = null;

    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
  }
}
