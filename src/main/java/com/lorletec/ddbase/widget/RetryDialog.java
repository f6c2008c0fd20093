/*
 * Shows a modal loading dialog with an animated image and a tip text; tapping the content forwards
 * to the registered retry listener. Only one dialog is held: show replaces the previous one and
 * dismiss closes and forgets it. The tip text view always comes from the most recent show.
 */
package com.lorletec.ddbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;

public class RetryDialog {

    private Dialog mDlg;
    private TextView tvLoadingTips;

    public void show(Context context) {
        // A dialog still on screen is dismissed first; a non-null one that is no longer showing is
        // simply replaced.
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
            mDlg = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_retry_progress_main, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        tvLoadingTips = (TextView) view.findViewById(R.id.tv_loading_tips);
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.iv_progress);

        spaceshipImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));

        // The listener field is read at click time, so it can be set before or after show.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryDialogOnClickListener != null) {
                    retryDialogOnClickListener.onRetryDialogClickListener();
                }
            }
        });

        Dialog loading = new Dialog(context, R.style.loading_dialog);
        // Back presses and outside touches close the dialog without clearing mDlg; a later dismiss
        // still handles it.
        loading.setCancelable(true);
        loading.setCanceledOnTouchOutside(true);
        loading.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mDlg = loading;
        mDlg.show();
    }

    public void dismiss() {
        if (mDlg != null) {
            mDlg.dismiss();
            mDlg = null;
        }
    }

    public TextView getTipsTextView() {
        return tvLoadingTips;
    }

    public void setTvLoadingTips(String text) {
        // Before the first show there is no view, so the text is ignored.
        if (tvLoadingTips != null) {
            tvLoadingTips.setText(text);
        }
    }

    private RetryDialogOnClickListener retryDialogOnClickListener;

    public void setOnRetryDialogClickListener(RetryDialogOnClickListener retryDialogOnClickListener){
        this.retryDialogOnClickListener = retryDialogOnClickListener;
    }

    public interface RetryDialogOnClickListener{
        public void onRetryDialogClickListener();
    }
}
