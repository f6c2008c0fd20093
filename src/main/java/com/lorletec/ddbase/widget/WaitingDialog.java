/*
 * Shows a loading dialog built from a layout with a tip text, replacing any dialog already
 * showing; dismiss closes the dialog and forgets it.
 */
package com.lorletec.ddbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorletec.ddbase.R;

/**
 * 加载中对话框
 */
public class WaitingDialog {

    private Dialog mDlg;
    private TextView tvLoadingTips;

    public void show(Context context) {
        // A dialog still showing is closed before the new one replaces it, so at most one is
        // visible.
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);
        tvLoadingTips = (TextView) view.findViewById(R.id.tv_loading_tips);
        mDlg = new Dialog(context, R.style.loading_dialog);
        // The back key cancels the dialog, but a tap outside it does not.
        mDlg.setCancelable(true);
        mDlg.setCanceledOnTouchOutside(false);
        mDlg.setContentView(view);
        mDlg.show();
    }

    public void dismiss() {
        if (mDlg != null) {
            mDlg.dismiss();
            // Clearing the reference makes a repeated dismiss do nothing.
            mDlg = null;
        }
    }

    public void setTvLoadingTips(String text) {
        if (tvLoadingTips != null) {
            tvLoadingTips.setText(text);
        }
    }
}
