/*
 * Dialog built through its nested Builder, which collects button text and listeners; create() then
 * inflates the coupon layout, wires the clicks and returns a dialog that cannot be cancelled.
 * Listeners receive the dialog itself together with the standard DialogInterface BUTTON_POSITIVE
 * or BUTTON_NEGATIVE constant.
 */
package com.lorletec.ddbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletec.ddbase.R;

public class CouponDialog extends Dialog {

    public CouponDialog(Context context) {
        super(context);
    }

    public CouponDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return the builder for chaining; nothing touches the layout
     * until create() runs.
     */
    public static class Builder {
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private OnKeyListener onKeyListener;
        private DialogInterface.OnClickListener closeClickListener;

        private Context context;
        /**
         * Assigned in create() and read by the click handlers, which run later and so see the
         * dialog that was returned.
         */
        private CouponDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the positive button text and its listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.closeClickListener = listener;
            return this;
        }


        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CouponDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog with the library's Dialog style.
            dialog = new CouponDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_coupon_layout, null);


            // Back presses do not cancel it, so closing is left to the listeners or the caller.
            dialog.setCancelable(false);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // With positive text, the ll_double container is shown and the button labelled;
            // without it, only the positive button itself is hidden.
            if (positiveButtonText != null) {
                layout.findViewById(R.id.ll_double).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);

                // A label without a listener leaves the button with no click action.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }

            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // Without a negative listener the close icon has no click action.
            if (closeClickListener != null) {
                ((ImageView) layout.findViewById(R.id.iv_close))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                closeClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            dialog.setContentView(layout);

            return dialog;
        }
    }
}
