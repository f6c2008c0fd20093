/*
 * Binds the six TextView fields of TripPlaneOrderMemberAdapter.ViewHolder to views inside one
 * inflated row, and clears them again on unbind. The constructor looks up each id under the source
 * view and assigns the result to the holder. unbind nulls the same fields, so each binding can be
 * unbound only once.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TripPlaneOrderMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private TripPlaneOrderMemberAdapter.ViewHolder target;

  @UiThread
  public TripPlaneOrderMemberAdapter$ViewHolder_ViewBinding(TripPlaneOrderMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing under
    // source or is not a TextView. A layout change therefore fails at bind time rather than as a
    // later null field.
    target.tvAircrewName = Utils.findRequiredViewAsType(source, R.id.tv_aircrew_name, "field 'tvAircrewName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvSeeTrip = Utils.findRequiredViewAsType(source, R.id.tv_seeTrip, "field 'tvSeeTrip'", TextView.class);
    target.tvAircrewPhone = Utils.findRequiredViewAsType(source, R.id.tv_aircrew_phone, "field 'tvAircrewPhone'", TextView.class);
    target.tvAircrewIdCard = Utils.findRequiredViewAsType(source, R.id.tv_aircrew_id_card, "field 'tvAircrewIdCard'", TextView.class);
    target.tvTicketId = Utils.findRequiredViewAsType(source, R.id.tv_ticket_id, "field 'tvTicketId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripPlaneOrderMemberAdapter.ViewHolder target = this.target;
    // The first call clears target before it clears the fields, so any second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.tvAircrewName = null;
    target.tvOrderStatus = null;
    target.tvSeeTrip = null;
    target.tvAircrewPhone = null;
    target.tvAircrewIdCard = null;
    target.tvTicketId = null;
  }
}
