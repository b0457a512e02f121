/*
 * Binds the two views of an AddPhotoAdapter.ViewHolder from its item view and clears them on
 * unbind. The constructor does the binding, and unbind may be called only once.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.view.SquareImageView;

public class AddPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPhotoAdapter.ViewHolder target;

  public AddPhotoAdapter$ViewHolder_ViewBinding(AddPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to the given class; a missing or wrongly typed view
    // fails with the quoted field name.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", SquareImageView.class);
    target.mIvCha = Utils.findRequiredViewAsType(source, R.id.iv_cha, "field 'mIvCha'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddPhotoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mIvCha = null;
  }
}
