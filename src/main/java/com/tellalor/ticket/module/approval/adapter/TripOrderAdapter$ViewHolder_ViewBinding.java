/*
 * Binds the views of one TripOrderAdapter.ViewHolder and later releases them. The constructor
 * finds each required view in the row by id, checks its type and assigns it to the holder's
 * matching field. unbind clears the same fields so the holder no longer refers to the row. The set
 * of fields here must match the @BindView fields in TripOrderAdapter.ViewHolder, or a field is
 * left unset.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.NoScrollListView;

public class TripOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null after unbind, which also marks the bindings as cleared so that a second unbind
   * fails.
   */
  private TripOrderAdapter.ViewHolder target;

  @UiThread
  public TripOrderAdapter$ViewHolder_ViewBinding(TripOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view is not of the given
    // class, and the quoted field name is used in that error message.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.train_order_details_title, "field 'detailsTitle'", TextView.class);
    target.detailsStartTime = Utils.findRequiredViewAsType(source, R.id.train_order_details_start_time, "field 'detailsStartTime'", TextView.class);
    target.detailsStartLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_start_location, "field 'detailsStartLocation'", TextView.class);
    target.detailsDuration = Utils.findRequiredViewAsType(source, R.id.train_order_details_duration, "field 'detailsDuration'", TextView.class);
    target.detailsTrainNumber = Utils.findRequiredViewAsType(source, R.id.train_order_details_train_number, "field 'detailsTrainNumber'", TextView.class);
    target.detailsEndTime = Utils.findRequiredViewAsType(source, R.id.train_order_details_end_time, "field 'detailsEndTime'", TextView.class);
    target.detailsEndLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_end_location, "field 'detailsEndLocation'", TextView.class);
    target.detailsLv = Utils.findRequiredViewAsType(source, R.id.train_order_details_lv, "field 'detailsLv'", NoScrollListView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.detailsTitle = null;
    target.detailsStartTime = null;
    target.detailsStartLocation = null;
    target.detailsDuration = null;
    target.detailsTrainNumber = null;
    target.detailsEndTime = null;
    target.detailsEndLocation = null;
    target.detailsLv = null;
    target.tvDetail = null;
  }
}
