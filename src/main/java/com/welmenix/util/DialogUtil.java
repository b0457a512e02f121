/*
 * Builds dialogs but never shows them; callers call show(), as BaseFragment does. The alert dialog
 * reports clicks through DialogButtonClickListener, which must be non-null, since every button
 * click calls it.
 */
package com.welmenix.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    public interface DialogButtonClickListener {
        void onPositiveButtonClick(DialogInterface dialog);

        void onNegativeButtonClick(DialogInterface dialog);
    }

    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // With cancelable true, the back key dismisses the dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * An empty cancel text leaves out the negative button.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String confirm, String cancel, boolean cancelable, DialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, (dialog, which) -> listener.onPositiveButtonClick(dialog));
        // A null or empty cancel gives a dialog with only the confirm button, so
        // onPositiveButtonClick is then the only listener method ever called.
        if (!StringUtil.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> listener.onNegativeButtonClick(dialog));
        }
        return builder.create();
    }
}
