/*
 * Looks up each view of one train row by its resource id and stores it in the matching field of a
 * TrainChooseAdapter.ViewHolder, then clears those fields again on unbind. The constructor fills
 * all ten fields in one pass and unbind nulls the same ten. The binding keeps its own reference to
 * the holder only between those two calls.
 */
package com.tellalor.ticket.module.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private TrainChooseAdapter.ViewHolder target;

  @UiThread
  public TrainChooseAdapter$ViewHolder_ViewBinding(TrainChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout has no view with that id or
    // the view is not of the given class, so the row layout must contain all ten ids with matching
    // view types.
    target.trainChooseStartTime = Utils.findRequiredViewAsType(source, R.id.train_choose_start_time, "field 'trainChooseStartTime'", TextView.class);
    target.trainChooseStartLocation = Utils.findRequiredViewAsType(source, R.id.train_choose_start_location, "field 'trainChooseStartLocation'", TextView.class);
    target.trainChooseDuration = Utils.findRequiredViewAsType(source, R.id.train_choose_duration, "field 'trainChooseDuration'", TextView.class);
    target.trainChooseTrainNumber = Utils.findRequiredViewAsType(source, R.id.train_choose_train_number, "field 'trainChooseTrainNumber'", TextView.class);
    target.trainChooseEndTime = Utils.findRequiredViewAsType(source, R.id.train_choose_end_time, "field 'trainChooseEndTime'", TextView.class);
    target.trainChooseEndTimeAdd = Utils.findRequiredViewAsType(source, R.id.train_choose_end_time_add, "field 'trainChooseEndTimeAdd'", TextView.class);
    target.trainChooseEndLocation = Utils.findRequiredViewAsType(source, R.id.train_choose_end_location, "field 'trainChooseEndLocation'", TextView.class);
    target.trainChoosePrice = Utils.findRequiredViewAsType(source, R.id.train_choose_price, "field 'trainChoosePrice'", TextView.class);
    target.itemTrainChooseRemaining = Utils.findRequiredViewAsType(source, R.id.item_train_choose_remaining, "field 'itemTrainChooseRemaining'", LinearLayout.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared before the holder's fields are nulled, so a second call to
    // unbind throws instead of silently doing nothing.
    TrainChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainChooseStartTime = null;
    target.trainChooseStartLocation = null;
    target.trainChooseDuration = null;
    target.trainChooseTrainNumber = null;
    target.trainChooseEndTime = null;
    target.trainChooseEndTimeAdd = null;
    target.trainChooseEndLocation = null;
    target.trainChoosePrice = null;
    target.itemTrainChooseRemaining = null;
    target.item = null;
  }
}
