/*
 * Binds a ForgetPasswordActivity's phone, code and two password inputs, plus its modify, eye and
 * send views. Taps on the last three go to the activity's onViewClicked, which has to branch on
 * the view id. The inputs are only looked up and cast, while the clickable views are also kept so
 * that unbind can remove their listeners. unbind runs once, nulls every bound field, and then
 * detaches the listeners.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f080106;
  private View view7f080104;
  private View view7f080102;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws, naming the quoted field, if
    // the id is missing or the view has another type.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'mModify' and method 'onViewClicked'");
    target.mModify = Utils.castView(view, R.id.modify, "field 'mModify'", TextView.class);
    view7f080106 = view;
    // The listener holds the constructor's target, so only unbind removing it lets the view stop
    // referencing the activity. Debouncing drops a tap that lands before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye, "field 'mEye' and method 'onViewClicked'");
    target.mEye = Utils.castView(view, R.id.eye, "field 'mEye'", ImageView.class);
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second call, which would otherwise fail on the nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCode = null;
    target.mPassword = null;
    target.mNewPassword = null;
    target.mModify = null;
    target.mEye = null;
    target.mSend = null;

    // Uses the kept view references rather than the activity fields, which are already null at
    // this point.
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
  }
}
