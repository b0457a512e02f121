/*
 * Looks up a MainActivity's toolbar, drawer, scrolling banner, notice layout and tv_change_api
 * view and assigns them to its fields. None of them gets a listener, so no views are kept for
 * unbind; it runs once and only nulls the fields.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.view.ScrollBanner;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.scrollBanner = Utils.findRequiredViewAsType(source, R.id.scroll_banner, "field 'scrollBanner'", ScrollBanner.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.tvChangeApi = Utils.findRequiredViewAsType(source, R.id.tv_change_api, "field 'tvChangeApi'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.scrollBanner = null;
    target.noticeLayout = null;
    target.tvChangeApi = null;
  }
}
