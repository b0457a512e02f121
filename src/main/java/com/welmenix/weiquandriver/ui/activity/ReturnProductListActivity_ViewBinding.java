/*
 * Binds the two views of ReturnProductListActivity by id and releases them again. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType fails if a view is
 * missing or of another type. unbind may run only once: it clears the target and both fields, and
 * a second call throws IllegalStateException.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class ReturnProductListActivity_ViewBinding implements Unbinder {
  private ReturnProductListActivity target;

  public ReturnProductListActivity_ViewBinding(ReturnProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnProductListActivity_ViewBinding(ReturnProductListActivity target, View source) {
    this.target = target;

    target.recylerviewProduct = Utils.findRequiredViewAsType(source, R.id.recylerview_product, "field 'recylerviewProduct'", RecyclerView.class);
    target.btnComf = Utils.findRequiredViewAsType(source, R.id.btn_comf, "field 'btnComf'", Button.class);
  }

  @Override
  public void unbind() {
    ReturnProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerviewProduct = null;
    target.btnComf = null;
  }
}
