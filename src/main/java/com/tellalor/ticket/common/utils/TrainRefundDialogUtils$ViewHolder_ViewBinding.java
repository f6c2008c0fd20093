/*
 * Binds the six TextViews of the refund dialog's ViewHolder by id when it is constructed and
 * clears them again in unbind(). ButterKnife creates it when the holder calls ButterKnife.bind, so
 * the holder's fields are set before its constructor returns.
 */
package com.tellalor.ticket.common.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainRefundDialogUtils$ViewHolder_ViewBinding implements Unbinder {
  private TrainRefundDialogUtils.ViewHolder target;

  @UiThread
  public TrainRefundDialogUtils$ViewHolder_ViewBinding(TrainRefundDialogUtils.ViewHolder target,
      View source) {
    this.target = target;

    // Fails when the id is missing or the view is not a TextView; the quoted field name is used in
    // that error message.
    target.dialogTrainRefundItinerary = Utils.findRequiredViewAsType(source, R.id.dialog_train_refund_itinerary, "field 'dialogTrainRefundItinerary'", TextView.class);
    target.dialogTrainTicketPrice = Utils.findRequiredViewAsType(source, R.id.dialog_train_ticket_price, "field 'dialogTrainTicketPrice'", TextView.class);
    target.estimatedHandlingFee = Utils.findRequiredViewAsType(source, R.id.dialog_estimated_handling_fee, "field 'estimatedHandlingFee'", TextView.class);
    target.dialogTrainRefundPrice = Utils.findRequiredViewAsType(source, R.id.dialog_train_refund_price, "field 'dialogTrainRefundPrice'", TextView.class);
    target.dialogTrainRefundCancel = Utils.findRequiredViewAsType(source, R.id.dialog_train_refund_cancel, "field 'dialogTrainRefundCancel'", TextView.class);
    target.dialogTrainRefundConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_train_refund_confirm, "field 'dialogTrainRefundConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainRefundDialogUtils.ViewHolder target = this.target;
    // A second unbind() throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTrainRefundItinerary = null;
    target.dialogTrainTicketPrice = null;
    target.estimatedHandlingFee = null;
    target.dialogTrainRefundPrice = null;
    target.dialogTrainRefundCancel = null;
    target.dialogTrainRefundConfirm = null;
  }
}
