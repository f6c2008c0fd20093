/*
 * Builds a payment confirmation dialog whose layout can be swapped. create() delegates to
 * create(layoutRes) with dialog_payment. Every view lookup is null-checked, so a part whose id the
 * layout lacks is simply not filled in. The content view is moved into the content container. The
 * pay button always gets a click handler but reacts only through the positive listener, while the
 * close button falls back to dismissing the dialog.
 */
package com.lorletec.ddbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorletec.ddbase.R;

/**
 * Payment confirmation: a close button (negative), an order summary view and a pay button
 * (positive). create() uses dialog_payment; create(layoutRes) inflates another layout that has
 * the same ids (tv_payment_title, tv_payment_message, fl_payment_content, btn_payment_close,
 * btn_payment_positive). Ids missing from that layout are skipped.
 */
public class PaymentDialog extends Dialog {

    public PaymentDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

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

        /**
         * Listener of the close button.
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            // There is no text parameter, so the close button keeps whatever the layout shows.
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PaymentDialog create() {
            return create(R.layout.dialog_payment);
        }

        public PaymentDialog create(int layoutRes) {
            final PaymentDialog dialog = new PaymentDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(layoutRes, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_payment_title);
            // Only the text changes here; unlike the message, the title's visibility is left as
            // the layout declares it.
            if (tvTitle != null && title != null) {
                tvTitle.setText(title);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_payment_message);
            if (tvMessage != null && message != null) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
            }
            // Cast to ViewGroup rather than FrameLayout, so a replacement layout may use any
            // container type for this id.
            ViewGroup content = (ViewGroup) layout.findViewById(R.id.fl_payment_content);
            if (content != null && contentView != null) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Plain ViewGroup.LayoutParams keep this call independent of the container's
                // concrete type.
                content.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView btnPositive = (TextView) layout.findViewById(R.id.btn_payment_positive);
            if (btnPositive != null) {
                // Without a text, the button keeps the label from the layout.
                if (positiveButtonText != null) {
                    btnPositive.setText(positiveButtonText);
                }
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no dismiss fallback here: with no positive listener a tap does
                        // nothing, and with one the listener decides whether to close the dialog.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            View btnClose = layout.findViewById(R.id.btn_payment_close);
            if (btnClose != null) {
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button dismisses by itself only when no negative listener was
                        // given.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
