/*
 * Binds TrainBookingActivity's view fields to the views of its layout and clears them again on
 * unbind. The constructor fills each of the fifteen fields from the source view and attaches no
 * click listeners. unbind nulls the same fields and throws if it is called a second time.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;

public class TrainBookingActivity_ViewBinding implements Unbinder {
  private TrainBookingActivity target;

  @UiThread
  public TrainBookingActivity_ViewBinding(TrainBookingActivity target) {
    // The window's decor view is used as the lookup root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainBookingActivity_ViewBinding(TrainBookingActivity target, View source) {
    this.target = target;

    // The two date fields and the two city fields are bound to the ids ending in 1 and 2, so the
    // 1-suffixed ids fill the leave fields and the 2-suffixed ids fill the array fields.
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date1, "field 'tvLeaveDate'", TextView.class);
    target.tvArrayDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date2, "field 'tvArrayDate'", TextView.class);
    target.tvLeaveCity = Utils.findRequiredViewAsType(source, R.id.tv_leave_city1, "field 'tvLeaveCity'", TextView.class);
    target.tvArrayCity = Utils.findRequiredViewAsType(source, R.id.tv_leave_city2, "field 'tvArrayCity'", TextView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tvRunTime'", TextView.class);
    target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_train_no, "field 'tvTrainNo'", TextView.class);
    target.clPerson = Utils.findRequiredViewAsType(source, R.id.cl_person, "field 'clPerson'", ConstraintLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.personTip = Utils.findRequiredViewAsType(source, R.id.tv_opportunity_person, "field 'personTip'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // leaveDay reads the next-day marker view tv_leave_next_day.
    target.leaveDay = Utils.findRequiredViewAsType(source, R.id.tv_leave_next_day, "field 'leaveDay'", TextView.class);
    target.opportunityPersonLayout = Utils.findRequiredViewAsType(source, R.id.opportunityPersonLayout, "field 'opportunityPersonLayout'", ConstraintLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", ConstraintLayout.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainBookingActivity target = this.target;
    // Clearing the target first makes any later call fail right here, so the activity's fields are
    // nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaveDate = null;
    target.tvArrayDate = null;
    target.tvLeaveCity = null;
    target.tvArrayCity = null;
    target.tvRunTime = null;
    target.tvTrainNo = null;
    target.clPerson = null;
    target.tvPrice = null;
    target.personTip = null;
    target.titleView = null;
    target.leaveDay = null;
    target.opportunityPersonLayout = null;
    target.couponLayout = null;
    target.ivCoupon = null;
    target.tvCouponAmount = null;
  }
}
