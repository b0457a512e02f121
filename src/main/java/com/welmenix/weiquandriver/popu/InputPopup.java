/*
 * Builds and shows a new two-button dialog on each showPopupWindow call. Only 确定 reaches the
 * listener; 取消 just closes the dialog.
 */
package com.welmenix.weiquandriver.popu;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirms the return of the listed goods; confirming calls the listener.
 */
public class InputPopup {
    private final Activity mActivity;
    private final String mTitle;
    private final String mMessage;
    /**
     * Read when the button is clicked, so it can be set after showPopupWindow.
     */
    private OnClickDismiss mOnClickDismiss;

    public InputPopup(Activity activity) {
        this(activity, "确认退货", "确定退回以上商品吗？");
    }

    /**
     * Protected so subclasses can reuse the dialog with their own title and message.
     */
    protected InputPopup(Activity activity, String title, String message) {
        mActivity = activity;
        mTitle = title;
        mMessage = message;
    }

    public void setOnClickDismiss(OnClickDismiss onClickDismiss) {
        mOnClickDismiss = onClickDismiss;
    }

    public void showPopupWindow() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The listener may be unset; then confirming only closes the dialog.
                    if (mOnClickDismiss != null) {
                        mOnClickDismiss.onClickVlues();
                    }
                })
                .show();
    }

    public interface OnClickDismiss {
        void onClickVlues();
    }
}
