/*
 * Assigns the fragment's five bound view fields by id from the inflated layout and clears them
 * again on unbind. The constructor fails through findRequiredViewAsType when a view is missing or
 * has the wrong type. unbind works once; a second call throws because target was already set to
 * null.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class LeadGoodsFragment_ViewBinding implements Unbinder {
  private LeadGoodsFragment target;

  @UiThread
  public LeadGoodsFragment_ViewBinding(LeadGoodsFragment target, View source) {
    this.target = target;

    // Each lookup passes its field name, so a failure names the field whose view could not be
    // found.
    target.rv_first_class = Utils.findRequiredViewAsType(source, R.id.rv_first_class, "field 'rv_first_class'", RecyclerView.class);
    target.rv_second_class = Utils.findRequiredViewAsType(source, R.id.rv_second_class, "field 'rv_second_class'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.btnComf = Utils.findRequiredViewAsType(source, R.id.btn_comf, "field 'btnComf'", Button.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @Override
  public void unbind() {
    LeadGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_first_class = null;
    target.rv_second_class = null;
    target.mSwipeLayout = null;
    target.btnComf = null;
    target.edtCode = null;
  }
}
