/*
 * Binds a CountsActivity's back, today, month and free views and its pager to the activity's
 * fields. Taps on the first four all go to the one onViewClicked handler, which has to tell them
 * apart by view id. The constructor keeps those four views so that unbind can later remove their
 * listeners. unbind may run only once, and it leaves every bound field null.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.view.NoScrollViewPager;

public class CountsActivity_ViewBinding implements Unbinder {
  private CountsActivity target;

  private View view7f0800ee;
  private View view7f0800ef;
  private View view7f0800f0;
  private View view7f0800f1;

  @UiThread
  public CountsActivity_ViewBinding(CountsActivity target) {
    // Searches the whole window starting at the decor view, so setContentView must already have
    // run or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountsActivity_ViewBinding(final CountsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the layout has no view with this
    // id, so a renamed id fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0800ee = view;
    // The listener captures the constructor's target parameter, not the field, so it keeps the
    // activity reachable until unbind removes it. The debouncing base class drops a second tap
    // that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today, "field 'mToday' and method 'onViewClicked'");
    target.mToday = Utils.castView(view, R.id.today, "field 'mToday'", TextView.class);
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'mMonth' and method 'onViewClicked'");
    target.mMonth = Utils.castView(view, R.id.month, "field 'mMonth'", TextView.class);
    view7f0800f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free, "field 'mFree' and method 'onViewClicked'");
    target.mFree = Utils.castView(view, R.id.free, "field 'mFree'", TextView.class);
    view7f0800f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is only looked up and cast and gets no listener, so unbind has nothing to detach
    // from it.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CountsActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mToday = null;
    target.mMonth = null;
    target.mFree = null;
    target.mViewpager = null;

    // The kept view references are used here, not the activity fields nulled above, so removing
    // the listeners still works after those fields are cleared.
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
    view7f0800f1.setOnClickListener(null);
    view7f0800f1 = null;
  }
}
