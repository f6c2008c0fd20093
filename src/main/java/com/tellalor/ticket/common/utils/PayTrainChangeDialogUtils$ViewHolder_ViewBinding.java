/*
 * Binds the eight views of the pay-change dialog's ViewHolder by resource id and later clears
 * them. The constructor looks up each view in the source hierarchy and assigns it to the matching
 * holder field. unbind nulls those fields and drops the holder reference, so each binding object
 * can be released only once.
 */
package com.tellalor.ticket.common.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class PayTrainChangeDialogUtils$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private PayTrainChangeDialogUtils.ViewHolder target;

  @UiThread
  public PayTrainChangeDialogUtils$ViewHolder_ViewBinding(PayTrainChangeDialogUtils.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.dialogPreviousTrainSeat = Utils.findRequiredViewAsType(source, R.id.dialog_previous_train_seat, "field 'dialogPreviousTrainSeat'", TextView.class);
    target.dialogPreviousTrainPrice = Utils.findRequiredViewAsType(source, R.id.dialog_previous_train_price, "field 'dialogPreviousTrainPrice'", TextView.class);
    target.dialogPresentTrainSeat = Utils.findRequiredViewAsType(source, R.id.dialog_present_train_seat, "field 'dialogPresentTrainSeat'", TextView.class);
    target.dialogPresentTrainPrice = Utils.findRequiredViewAsType(source, R.id.dialog_present_train_price, "field 'dialogPresentTrainPrice'", TextView.class);
    target.dialogChooseTrainClose = Utils.findRequiredViewAsType(source, R.id.dialog_choose_train_close, "field 'dialogChooseTrainClose'", ImageView.class);
    target.dialogThePriceToBePaid = Utils.findRequiredViewAsType(source, R.id.dialog_the_price_to_be_paid, "field 'dialogThePriceToBePaid'", TextView.class);
    target.dialogChooseTrainPayPrompt = Utils.findRequiredViewAsType(source, R.id.dialog_choose_train_pay_prompt, "field 'dialogChooseTrainPayPrompt'", TextView.class);
    target.dialogChooseTrainConfirmPay = Utils.findRequiredViewAsType(source, R.id.dialog_choose_train_confirm_pay, "field 'dialogChooseTrainConfirmPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTrainChangeDialogUtils.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the holder.
    this.target = null;

    target.dialogPreviousTrainSeat = null;
    target.dialogPreviousTrainPrice = null;
    target.dialogPresentTrainSeat = null;
    target.dialogPresentTrainPrice = null;
    target.dialogChooseTrainClose = null;
    target.dialogThePriceToBePaid = null;
    target.dialogChooseTrainPayPrompt = null;
    target.dialogChooseTrainConfirmPay = null;
  }
}
