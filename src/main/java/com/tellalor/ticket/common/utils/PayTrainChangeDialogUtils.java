/*
 * Builds and shows a dialog comparing the old and new seat and price of a changed train ticket and
 * asking the user to pay the difference. getInstance inflates the layout into a fresh Dialog on
 * each call. The caller then chains setChoosePayInfo to fill the views and wire the buttons,
 * setCallback to receive the user's choice, and show to display it. The buttons read the callback
 * field at click time, so setCallback may come before or after setChoosePayInfo.
 */
package com.tellalor.ticket.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeDetailsPriceInfo;
import com.lorletec.ddbase.utils.StringUtils;

/**
 * 显示 支付变更车票Dialog
 */

public class PayTrainChangeDialogUtils {
    private Context context;
    private final ViewHolder holder;
    private Dialog mAlertDialog;
    private TrainChangeDetailsPriceInfo detailsPriceInfo;
    /**
     * Placeholder with empty methods, so clicks before setCallback still find a callback to call.
     */
    private PayDialogCallback callback = new PayDialogCallback() {
        @Override
        public void confirmPay() {

        }

        @Override
        public void confirmClose() {

        }
    };

    /**
     * Private: instances come only from getInstance, which builds a new dialog every time instead
     * of reusing one.
     */
    private PayTrainChangeDialogUtils(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay, null);
        this.holder = new ViewHolder(view);
        this.mAlertDialog = new Dialog(context);
        this.mAlertDialog.setContentView(view);
    }

    public static PayTrainChangeDialogUtils getInstance(Context context) {
        return new PayTrainChangeDialogUtils(context);
    }

    public PayTrainChangeDialogUtils setChoosePayInfo(final TrainChangeDetailsPriceInfo detailsPriceInfo) {
        this.detailsPriceInfo = detailsPriceInfo;

        holder.dialogPresentTrainPrice.setText("¥" + detailsPriceInfo.getAfterTicketPrice());
        // Place types arrive as numeric strings; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException here.
        holder.dialogPresentTrainSeat.setText(getPlaceType(Integer.parseInt(detailsPriceInfo.getAfterPlaceType())));
        holder.dialogPreviousTrainPrice.setText("¥" + detailsPriceInfo.getBeforeTicketPrice());
        holder.dialogPreviousTrainSeat.setText(getPlaceType(Integer.parseInt(detailsPriceInfo.getBeforePlaceType())));
        holder.dialogThePriceToBePaid.setText("¥" + detailsPriceInfo.getActualPrice());
        // The payment prompt is visible only when the approval id is non-zero.
        holder.dialogChooseTrainPayPrompt.setVisibility(detailsPriceInfo.getApprovalId() == 0 ? View.GONE : View.VISIBLE);

        // Close dismisses the dialog itself before notifying the callback.
        holder.dialogChooseTrainClose.setOnClickListener(view -> {
            dismiss();
            callback.confirmClose();
        });

        // Confirm does not dismiss; closing the dialog after payment is left to the callback.
        holder.dialogChooseTrainConfirmPay.setOnClickListener(view -> {
            callback.confirmPay();
        });


        return this;
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public PayTrainChangeDialogUtils setCallback(PayDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Window attributes are changed after show(); height wraps the content and the default window
     * background is replaced with transparent.
     */
    public PayTrainChangeDialogUtils show() {
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels - StringUtils.dp2px(context, 30); //宽度为屏幕宽度-2*padding
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }


    /**
     * 0，无座票; 1，硬座; 2，软座; 3，硬卧; 4，软卧 5，一等座;
     * 6，二等座; 7，商务; 8，软卧下; 9，高级软卧; 12，特等座
     * 13，硬卧下；14，动卧下；15，动卧；16，未明确；
     */
    private String getPlaceType(int type) {
        // Codes missing from the table, such as 10, 11 or anything above 16, fall to default and
        // yield an empty string.
        String placeType = "";
        switch (type) {
            default:
                break;
            case 0:
                placeType = "无座票";
                break;
            case 1:
                placeType = "硬座";
                break;
            case 2:
                placeType = "软座";
                break;
            case 3:
                placeType = "硬卧";
                break;
            case 4:
                placeType = "软卧";
                break;
            case 5:
                placeType = "一等座";
                break;
            case 6:
                placeType = "二等座";
                break;
            case 7:
                placeType = "商务";
                break;
            case 8:
                placeType = "软卧下";
                break;
            case 9:
                placeType = "高级软卧";
                break;
            case 12:
                placeType = "特等座";
                break;
            case 13:
                placeType = "硬卧下";
                break;
            case 14:
                placeType = "动卧下";
                break;
            case 15:
                placeType = "动卧";
                break;
            case 16:
                placeType = "未明确";
                break;
        }
        return placeType;
    }

    /**
     * confirmPay fires on the confirm button; confirmClose fires after the close button has
     * dismissed the dialog.
     */
    public interface PayDialogCallback {
        void confirmPay();

        void confirmClose();
    }

    /**
     * Fields are filled through ButterKnife.bind, which uses the ViewHolder_ViewBinding class;
     * each of the eight ids is required, so dialog_choose_pay must contain them all.
     */
    static class ViewHolder {
        @BindView(R.id.dialog_previous_train_seat)
        TextView dialogPreviousTrainSeat;
        @BindView(R.id.dialog_previous_train_price)
        TextView dialogPreviousTrainPrice;
        @BindView(R.id.dialog_present_train_seat)
        TextView dialogPresentTrainSeat;
        @BindView(R.id.dialog_present_train_price)
        TextView dialogPresentTrainPrice;
        @BindView(R.id.dialog_choose_train_close)
        ImageView dialogChooseTrainClose;
        @BindView(R.id.dialog_the_price_to_be_paid)
        TextView dialogThePriceToBePaid;
        @BindView(R.id.dialog_choose_train_pay_prompt)
        TextView dialogChooseTrainPayPrompt;
        @BindView(R.id.dialog_choose_train_confirm_pay)
        TextView dialogChooseTrainConfirmPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
