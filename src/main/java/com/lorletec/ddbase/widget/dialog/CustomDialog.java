/*
 * Builds a themed confirm dialog from the dialog_custom layout. The Builder stores an optional
 * title, message, content view and button texts with their listeners. create() inflates a new
 * dialog, fills in and reveals only the parts that were set, and wires each button through
 * bindButton. A single-button text takes precedence: the two-button row is hidden and the positive
 * and negative settings are ignored. Setters may be called in any order, and each create() call
 * builds a fresh dialog from the stored values.
 */
package com.lorletec.ddbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;

/**
 * Confirm dialog built from dialog_custom: optional title, message or content view, then either
 * a negative/positive pair or a single button.
 */
public class CustomDialog extends Dialog {

    /**
     * The theme is passed straight to Dialog; create() always uses R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each field stays null until its setter runs. A null value leaves the matching view as the
     * layout declares it, and a null listener makes that button dismiss the dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private String singleButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener singleButtonClickListener;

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

        public Builder setContentView(View v) {
            this.contentView = v;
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

        /**
         * One full-width button instead of the negative/positive pair.
         */
        public Builder setSingle(String singleButtonText, DialogInterface.OnClickListener listener) {
            this.singleButtonText = singleButtonText;
            this.singleButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated with no parent; the dialog becomes the root's parent through setContentView
            // at the end of create().
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);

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
            if (contentView != null) {
                FrameLayout content = (FrameLayout) layout.findViewById(R.id.fl_dialog_content);
                // A view can have only one parent, and addView on a view that already has one
                // throws. Detaching it first lets the same content view survive repeated create()
                // calls.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // The content fills the container's width but takes only the height it needs.
                content.addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content.setVisibility(View.VISIBLE);
            }

            // A single-button text wins over any positive or negative text; those fields are not
            // read in this branch.
            if (singleButtonText != null) {
                layout.findViewById(R.id.ll_dialog_double).setVisibility(View.GONE);
                // The single button reports BUTTON_NEUTRAL as its which value, so a shared
                // listener can tell it apart from the pair.
                bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_single), singleButtonText,
                        singleButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            } else {
                bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_positive), positiveButtonText,
                        positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
                bindButton(dialog, (TextView) layout.findViewById(R.id.btn_dialog_negative), negativeButtonText,
                        negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
                // The divider only makes sense between two buttons.
                if (positiveButtonText == null || negativeButtonText == null) {
                    // For example, with only a positive text, the negative button is hidden by
                    // bindButton and the divider is hidden here.
                    layout.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
                }
            }

            // Must come after every view has been filled, because the dialog shows the layout
            // exactly as it is at this point.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Shows the button with its text, or hides it when no text is set. A tap calls the
         * listener with (dialog, which); without a listener the tap just closes the dialog.
         */
        private void bindButton(final Dialog dialog, TextView button, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the dialog is not dismissed automatically; the
                    // listener must call dismiss itself if the dialog should close.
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
