/*
 * Connects the change-details row holder to the eight text views of its inflated row layout, and
 * later detaches them. The constructor looks up each view by id under the given root and stores it
 * in the matching holder field. unbind then drops those references, and it may run only once per
 * binding.
 */
package com.tellalor.ticket.module.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainOrderChangeDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainOrderChangeDetailsAdapter.ViewHolder target;

  /**
   * Each lookup requires the id to exist under source as a TextView. When it does not, the quoted
   * field name goes into the exception message, so the layout and the holder fields must stay in
   * step.
   */
  @UiThread
  public TrainOrderChangeDetailsAdapter$ViewHolder_ViewBinding(TrainOrderChangeDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.memberName = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_name, "field 'memberName'", TextView.class);
    target.memberSeat = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_seat, "field 'memberSeat'", TextView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_price, "field 'memberPrice'", TextView.class);
    target.memberIdCard = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_id_card, "field 'memberIdCard'", TextView.class);
    target.memberType = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_type, "field 'memberType'", TextView.class);
    target.memberRefund = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_refund, "field 'memberRefund'", TextView.class);
    target.memberChange = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_change, "field 'memberChange'", TextView.class);
    target.memberPay = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_pay, "field 'memberPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field before clearing makes a second unbind fail fast with
    // the exception below, instead of touching the holder again.
    TrainOrderChangeDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberName = null;
    target.memberSeat = null;
    target.memberPrice = null;
    target.memberIdCard = null;
    target.memberType = null;
    target.memberRefund = null;
    target.memberChange = null;
    target.memberPay = null;
  }
}
