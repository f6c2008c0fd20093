/*
 * Binds the train-type CheckBox of TrainSearchTravelActivity into its trainTypeCheckBox field,
 * searching the window's decor view when no root is given, and clears that field on unbind.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainSearchTravelActivity_ViewBinding implements Unbinder {
  private TrainSearchTravelActivity target;

  @UiThread
  public TrainSearchTravelActivity_ViewBinding(TrainSearchTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainSearchTravelActivity_ViewBinding(TrainSearchTravelActivity target, View source) {
    this.target = target;

    // Throws if cb_train_type is missing or is not a CheckBox.
    target.trainTypeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_train_type, "field 'trainTypeCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainSearchTravelActivity target = this.target;
    // Throws if unbind has already run, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainTypeCheckBox = null;
  }
}
