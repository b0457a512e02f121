package com.welmenix.weiquandriver.popu;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether today's delivery starts; confirming calls the listener.
 */
public class StartDisPopup {
    private final Activity mActivity;
    private OnClickDismiss mOnClickDismiss;

    public StartDisPopup(Activity activity) {
        mActivity = activity;
    }

    public void setOnClickDismiss(OnClickDismiss onClickDismiss) {
        mOnClickDismiss = onClickDismiss;
    }

    public void showPopupWindow() {
        new AlertDialog.Builder(mActivity)
                .setTitle("开始配送")
                .setMessage("是否开始今日配送？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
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
