/*
 * Connects the order-details row holder to its ten views: eight TextViews, the line view kept as a
 * plain View, and a NoScrollListView. The constructor resolves each id under source and stores it
 * in the holder. unbind clears the holder's fields so it no longer holds those views, and it may
 * run only once.
 */
package com.tellalor.ticket.module.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.NoScrollListView;

public class TrainOrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainOrderDetailsAdapter.ViewHolder target;

  @UiThread
  public TrainOrderDetailsAdapter$ViewHolder_ViewBinding(TrainOrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.train_order_details_title, "field 'detailsTitle'", TextView.class);
    target.detailsStartTime = Utils.findRequiredViewAsType(source, R.id.train_order_details_start_time, "field 'detailsStartTime'", TextView.class);
    target.detailsStartLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_start_location, "field 'detailsStartLocation'", TextView.class);
    target.detailsDuration = Utils.findRequiredViewAsType(source, R.id.train_order_details_duration, "field 'detailsDuration'", TextView.class);
    target.detailsTrainNumber = Utils.findRequiredViewAsType(source, R.id.train_order_details_train_number, "field 'detailsTrainNumber'", TextView.class);
    target.detailsEndTime = Utils.findRequiredViewAsType(source, R.id.train_order_details_end_time, "field 'detailsEndTime'", TextView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.train_order_details_number, "field 'detailsNumber'", TextView.class);
    // detailsLine uses the untyped lookup because the holder declares it as View, so any view type
    // with this id is accepted.
    target.detailsLine = Utils.findRequiredView(source, R.id.train_order_details_line, "field 'detailsLine'");
    target.detailsEndLocation = Utils.findRequiredViewAsType(source, R.id.train_order_details_end_location, "field 'detailsEndLocation'", TextView.class);
    // Each required lookup throws, naming the quoted field, when the id is absent or the view is
    // of another type, so the layout must keep all ten ids.
    target.detailsLv = Utils.findRequiredViewAsType(source, R.id.train_order_details_lv, "field 'detailsLv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the fields means a repeated unbind hits the exception
    // instead of running twice.
    TrainOrderDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsTitle = null;
    target.detailsStartTime = null;
    target.detailsStartLocation = null;
    target.detailsDuration = null;
    target.detailsTrainNumber = null;
    target.detailsEndTime = null;
    target.detailsNumber = null;
    target.detailsLine = null;
    target.detailsEndLocation = null;
    target.detailsLv = null;
  }
}
