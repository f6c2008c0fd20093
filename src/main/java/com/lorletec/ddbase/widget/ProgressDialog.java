/*
 * ProgressDialog subclass with a static helper that builds, configures and shows a horizontal
 * progress dialog in one call.
 */
package com.lorletec.ddbase.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * android.app.ProgressDialog with a shortcut that shows a horizontal progress bar.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog showHorizontal(Activity activity, String title, CharSequence message,
            boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The activity must still be able to show a window, because the dialog is shown at once.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // The caller keeps the shown dialog to update its progress and to dismiss it.
        return dialog;
    }
}
