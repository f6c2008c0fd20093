/*
 * Attaches the five TextView fields of TripTrainOrderMemberAdapter.ViewHolder to the matching ids
 * under a train passenger row, and detaches them in unbind. The constructor performs every lookup
 * at once. unbind reads the stored target, clears it and then nulls each field, so it works once
 * per binding.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TripTrainOrderMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TripTrainOrderMemberAdapter.ViewHolder target;

  @UiThread
  public TripTrainOrderMemberAdapter$ViewHolder_ViewBinding(TripTrainOrderMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw with the quoted field
    // name in its message.
    target.memberName = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_name, "field 'memberName'", TextView.class);
    target.memberSeat = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_seat, "field 'memberSeat'", TextView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_price, "field 'memberPrice'", TextView.class);
    target.memberIdCard = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_id_card, "field 'memberIdCard'", TextView.class);
    target.memberType = Utils.findRequiredViewAsType(source, R.id.item_train_order_details_member_type, "field 'memberType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripTrainOrderMemberAdapter.ViewHolder target = this.target;
    // target is cleared just below, before the fields are, so every later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberName = null;
    target.memberSeat = null;
    target.memberPrice = null;
    target.memberIdCard = null;
    target.memberType = null;
  }
}
