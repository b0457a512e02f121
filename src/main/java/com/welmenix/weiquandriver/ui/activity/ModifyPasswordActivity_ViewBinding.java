/*
 * Binds a ModifyPasswordActivity's phone, old, current and new password inputs, and its eye and
 * modify views. Taps on eye and modify both go to onViewClicked, which must branch on the view id.
 * Those two views are also kept so that unbind can remove their listeners after nulling every
 * bound field. unbind may run only once.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view7f080104;
  private View view7f080106;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Binds from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // Throws with this description if the layout lacks the id, naming both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.eye, "field 'mEye' and method 'onViewClicked'");
    target.mEye = Utils.castView(view, R.id.eye, "field 'mEye'", ImageView.class);
    view7f080104 = view;
    // The listener captures the constructor's target, so the view keeps the activity reachable
    // until unbind removes it. Debouncing drops a repeat tap that arrives before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'mModify' and method 'onViewClicked'");
    target.mModify = Utils.castView(view, R.id.modify, "field 'mModify'", TextView.class);
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Fails on a second call instead of reaching the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mOldPassword = null;
    target.mPassword = null;
    target.mEye = null;
    target.mNewPassword = null;
    target.mModify = null;

    // Uses this binding's own view references, so it still works after the activity fields were
    // nulled above.
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
  }
}
