/*
 * Shows a modal dialog with a single text field and, when the positive button is pressed, passes
 * the typed text to whichever listener is registered at that moment; the negative button just
 * closes it.
 */
package com.welmenix.weiquandriver.popu;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Lets the user type a remark; confirming hands the text to the listener.
 */
public class InputRemarkPopup {
    private final Activity mActivity;
    private OnClickDismiss mOnClickDismiss;

    public InputRemarkPopup(Activity activity) {
        mActivity = activity;
    }

    public void setOnClickDismiss(OnClickDismiss onClickDismiss) {
        mOnClickDismiss = onClickDismiss;
    }

    public void showPopupWindow() {
        // A new EditText is made on each call, so text from an earlier dialog never carries into
        // the next one.
        final EditText editText = new EditText(mActivity);
        editText.setHint("请输入备注");
        new AlertDialog.Builder(mActivity)
                .setTitle("备注")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With no listener set, confirming closes the dialog and the typed text is
                    // dropped.
                    if (mOnClickDismiss != null) {
                        mOnClickDismiss.onClickVlues(editText.getText().toString());
                    }
                })
                .show();
    }

    public interface OnClickDismiss {
        /**
         * Receives the field's text as typed, which is an empty string when nothing was entered.
         */
        void onClickVlues(String remark);
    }
}
