/*
 * Binds the views of TrainOrderDetailsOrderActivity into its fields and sends taps on the cancel
 * and pay views to its onViewClicked method. The constructor looks up each view under the source
 * view and fails if one is absent or of the wrong type. Call unbind once afterwards: it clears
 * those fields and removes both click listeners.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainOrderDetailsOrderActivity_ViewBinding implements Unbinder {
  private TrainOrderDetailsOrderActivity target;

  /**
   * Holds the cancel view so unbind can detach its listener; view2131296895 does the same for the
   * pay view.
   */
  private View view2131296879;

  private View view2131296895;

  @UiThread
  public TrainOrderDetailsOrderActivity_ViewBinding(TrainOrderDetailsOrderActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout,
    // and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainOrderDetailsOrderActivity_ViewBinding(final TrainOrderDetailsOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.trainOrderLv = Utils.findRequiredViewAsType(source, R.id.train_order_lv, "field 'trainOrderLv'", ListView.class);
    target.trainOrderTitle = Utils.findRequiredViewAsType(source, R.id.train_order_title, "field 'trainOrderTitle'", TextView.class);
    target.trainOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'trainOrderNo'", TextView.class);
    target.trainOrderReBooking = Utils.findRequiredViewAsType(source, R.id.train_order_re_booking, "field 'trainOrderReBooking'", TextView.class);
    target.tvTrainOrderFail = Utils.findRequiredViewAsType(source, R.id.tv_train_order_fail, "field 'tvTrainOrderFail'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.amountLl = Utils.findRequiredViewAsType(source, R.id.train_order_details_order_amount_ll, "field 'amountLl'", LinearLayout.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.train_order_details_order_amount, "field 'orderAmount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.train_order_details_order_cancel, "method 'onViewClicked'");
    view2131296879 = view;
    // DebouncingOnClickListener ignores further taps that arrive before the current one is
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_order_details_order_pay, "method 'onViewClicked'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainOrderDetailsOrderActivity target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainOrderLv = null;
    target.trainOrderTitle = null;
    target.trainOrderNo = null;
    target.trainOrderReBooking = null;
    target.tvTrainOrderFail = null;
    target.tvCountDown = null;
    target.amountLl = null;
    target.orderAmount = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
  }
}
