/*
 * Builds a refund confirmation dialog for one train ticket from a TrainRefundDetailsInfo and
 * reports the confirmed order id through a callback. Callers chain getInstance,
 * setRefundDetailsInfo and setCallback, then call show(). The buttons are wired only in
 * setRefundDetailsInfo, so it must be called before show for cancel and confirm to respond.
 */
package com.tellalor.ticket.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainRefundDetailsInfo;
import com.lorletec.ddbase.utils.StringUtils;

public class TrainRefundDialogUtils {

    private final ViewHolder holder;
    private Context context;
    private Dialog mAlertDialog;
    private TrainRefundDetailsInfo refundDetailsInfo;
    /**
     * A no-op default means confirm does nothing harmful if setCallback is never called.
     */
    private RefundDialogCallback callback = orderId -> {

    };


    private TrainRefundDialogUtils(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_train_refund_layout, null);
        holder = new ViewHolder(view);
        mAlertDialog = new Dialog(context);
        mAlertDialog.setContentView(view);
    }


    /**
     * Returns a new dialog on every call; nothing is shared between calls.
     */
    public static TrainRefundDialogUtils getInstance(Context context) {
        return new TrainRefundDialogUtils(context);
    }

    public TrainRefundDialogUtils setRefundDetailsInfo(TrainRefundDetailsInfo refundDetailsInfo) {
        this.refundDetailsInfo = refundDetailsInfo;
        // Each amount is shown as the bean's value with a "¥" prefix.
        holder.dialogTrainTicketPrice.setText("¥" + refundDetailsInfo.getSalePrice());
        holder.dialogTrainRefundItinerary.setText(refundDetailsInfo.getTrainCode() + "  " + refundDetailsInfo.getFromStation() + "-" + refundDetailsInfo.getToStation());
        holder.dialogTrainRefundPrice.setText("¥" + refundDetailsInfo.getRefundMoney());
        holder.estimatedHandlingFee.setText("¥" + refundDetailsInfo.getPoundage());


        holder.dialogTrainRefundCancel.setOnClickListener(v -> dismiss());

        holder.dialogTrainRefundConfirm.setOnClickListener(v -> {
            // Reads the callback field at click time, so setCallback works whether called before
            // or after this method; confirming does not dismiss the dialog.
            callback.confirmRefund(refundDetailsInfo.getOrderId());
        });
        return this;
    }


    private void dismiss() {
        mAlertDialog.dismiss();
    }

    public TrainRefundDialogUtils setCallback(RefundDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        mAlertDialog.show();
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        // The width is the screen width in pixels less the value dp2px returns for 30, leaving a
        // margin; the height follows the content.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - StringUtils.dp2px(context, 30);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(layoutParams);
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * The fields are package-private so the generated binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.dialog_train_refund_itinerary)
        TextView dialogTrainRefundItinerary;
        @BindView(R.id.dialog_train_ticket_price)
        TextView dialogTrainTicketPrice;
        @BindView(R.id.dialog_estimated_handling_fee)
        TextView estimatedHandlingFee;
        @BindView(R.id.dialog_train_refund_price)
        TextView dialogTrainRefundPrice;
        @BindView(R.id.dialog_train_refund_cancel)
        TextView dialogTrainRefundCancel;
        @BindView(R.id.dialog_train_refund_confirm)
        TextView dialogTrainRefundConfirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface RefundDialogCallback {
        void confirmRefund(String orderId);
    }


}
