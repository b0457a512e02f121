/*
 * Alert dialog whose two buttons forward to a SetSure callback.
 */
package com.welmenix.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message with 确定/取消 and no title; setText also shows it.
 */
public class SureDialogNoTitle extends AlertDialog {

    public interface SetSure {
        void sure();

        void cancel();
    }

    public SureDialogNoTitle(Context context) {
        super(context);
    }

    /**
     * Each call replaces the message and both button handlers. A null setSure fails only when a
     * button is clicked.
     */
    public void setText(String message, SetSure setSure) {
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> setSure.sure());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> setSure.cancel());
        show();
    }
}
