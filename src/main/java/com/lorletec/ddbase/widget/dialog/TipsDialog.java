/*
 * Builds a tip dialog from dialog_tips with an optional title and message and up to three buttons,
 * bound in positive, neutral, negative order. create() sets the text and visibility only for the
 * parts that were given. For a button with no text, bindButton changes nothing, so that view stays
 * as the layout declares it and has no click handler. A tapped button calls its listener with the
 * dialog and its DialogInterface constant, or dismisses the dialog when no listener was set.
 */
package com.lorletec.ddbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorletec.ddbase.R;

/**
 * Tip dialog built from dialog_tips: title, message and up to three stacked buttons
 * (positive, neutral, negative). Buttons without text are hidden.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralButtonText, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = neutralButtonText;
            this.neutralButtonClickListener = listener;
            return this;
        }

        public TipsDialog create() {
            final TipsDialog dialog = new TipsDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
            if (title != null) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
            if (message != null) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
            }
            // Each button gets its own DialogInterface constant, so one listener can serve all
            // three and switch on which.
            bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_neutral), neutralButtonText,
                    neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);

            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final Dialog dialog, TextView button, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            // This returns before any visibility change or click handler, so a button without text
            // stays exactly as the layout declares it.
            if (text == null) {
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener present, the dialog stays open unless the listener dismisses
                    // it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
