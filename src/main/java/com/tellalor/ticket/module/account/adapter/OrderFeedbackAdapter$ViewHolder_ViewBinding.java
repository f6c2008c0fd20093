/*
 * Binds the views of one OrderFeedbackAdapter row to the fields of its ViewHolder and releases
 * them again. ButterKnife.bind in the ViewHolder constructor finds this class by the holder's
 * class name plus the _ViewBinding suffix and runs this constructor. The constructor looks up each
 * field's view by ID inside the row. unbind reverses this by clearing the same fields, so the
 * holder no longer holds the views.
 */
package com.tellalor.ticket.module.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class OrderFeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private OrderFeedbackAdapter.ViewHolder target;

  @UiThread
  public OrderFeedbackAdapter$ViewHolder_ViewBinding(OrderFeedbackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the row or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tvOrderStatus'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.detailsStartLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_start_location, "field 'detailsStartLocation'", TextView.class);
    target.detailsEndLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_end_location, "field 'detailsEndLocation'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.detailsDuration = Utils.findRequiredViewAsType(source, R.id.tv_order_details_duration, "field 'detailsDuration'", TextView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.order_details_number, "field 'detailsNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFeedbackAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvOrderStatus = null;
    target.ivType = null;
    target.tvType = null;
    target.detailsStartLocation = null;
    target.detailsEndLocation = null;
    target.tvOrderTime = null;
    target.tvTicketPrice = null;
    target.detailsDuration = null;
    target.detailsNumber = null;
    target.tvCreateTime = null;
    target.tvDetail = null;
  }
}
