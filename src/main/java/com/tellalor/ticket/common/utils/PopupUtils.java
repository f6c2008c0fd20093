package com.tellalor.ticket.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.lorletec.ddbase.widget.dialog.CustomDialog;

/**
 * Helpers for the bottom sheets shown as full-window popups.
 */
public class PopupUtils {

    /**
     * Pads the bottom of a popup spanning the whole window by the part of the window the system
     * covers at the bottom (the navigation bar), so its content stays visible.
     */
    public static void setBottomPadding(View view, Activity activity) {
        setBottomPadding(view, activity, 0);
    }

    /**
     * As above while the soft keyboard is up: the padding is at least the keyboard height, so the
     * content sits above the keyboard.
     */
    public static void setBottomPadding(View view, Activity activity, int keyboardHeight) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);
        int covered = Math.max(0, location[1] + decorView.getHeight() - visible.bottom);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(covered, keyboardHeight));
    }

    /**
     * A notice with a single button that closes it.
     */
    public static void showAlter(Activity activity, String message) {
        new CustomDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setSingle("确定", null)
                .create()
                .show();
    }
}
