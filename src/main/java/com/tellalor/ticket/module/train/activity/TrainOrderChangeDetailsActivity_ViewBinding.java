/*
 * Wires TrainOrderChangeDetailsActivity's annotated fields and click handler to its layout views,
 * as ButterKnife.bind does. The constructor looks up each view by id and assigns it to the
 * matching field on the target. It also routes clicks on the details-toggle and pay views to
 * onViewClicked. unbind reverses this by nulling the target's fields and removing both click
 * listeners, and it may run only once.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class TrainOrderChangeDetailsActivity_ViewBinding implements Unbinder {
    private TrainOrderChangeDetailsActivity target;

    /**
     * These two fields keep the views that received click listeners, so unbind can clear the
     * listeners later.
     */
    private View view2131231496;
    private View view2131231491;

    /**
     * Uses the activity's decor view as the root for every lookup.
     */
    @UiThread
    public TrainOrderChangeDetailsActivity_ViewBinding(TrainOrderChangeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is missing from source or has the wrong view type.
     * The quoted field name is used in that error message.
     */
    @UiThread
    public TrainOrderChangeDetailsActivity_ViewBinding(final TrainOrderChangeDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.changeLv = Utils.findRequiredViewAsType(source, R.id.train_order_change_lv, "field 'changeLv'", ListView.class);
        target.detailsSeatBefore = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_seat_before, "field 'detailsSeatBefore'", TextView.class);
        target.detailsPriceBefore = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_price_before, "field 'detailsPriceBefore'", TextView.class);
        target.detailsSeatAfter = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_seat_after, "field 'detailsSeatAfter'", TextView.class);
        target.detailsPriceAfter = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_price_after, "field 'detailsPriceAfter'", TextView.class);
        target.detailsOrderAmount = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_order_amount, "field 'detailsOrderAmount'", TextView.class);
        target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_title, "field 'detailsTitle'", TextView.class);
        target.detailsStartTime = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_start_time, "field 'detailsStartTime'", TextView.class);
        target.detailsStartLocation = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_start_location, "field 'detailsStartLocation'", TextView.class);
        target.detailsDuration = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_duration, "field 'detailsDuration'", TextView.class);
        target.detailsTrainNumber = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_train_number, "field 'detailsTrainNumber'", TextView.class);
        target.detailsEndTime = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_end_time, "field 'detailsEndTime'", TextView.class);
        target.detailsEndLocation = Utils.findRequiredViewAsType(source, R.id.train_order_change_details_end_location, "field 'detailsEndLocation'", TextView.class);
        target.changeDetailsLayout = Utils.findRequiredViewAsType(source, R.id.change_details_layout, "field 'changeDetailsLayout'", LinearLayout.class);
        // Both clickable ids share onViewClicked, which tells them apart by view id.
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view = Utils.findRequiredView(source, R.id.train_order_change_details_show, "method 'onViewClicked'");
        view2131231496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.train_order_change_details_order_pay, "method 'onViewClicked'");
        view2131231491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Drops the target first, so a second call hits the IllegalStateException check. It then
     * clears every bound field and both listeners, which lets the views and the activity be
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        TrainOrderChangeDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeLv = null;
        target.detailsSeatBefore = null;
        target.detailsPriceBefore = null;
        target.detailsSeatAfter = null;
        target.detailsPriceAfter = null;
        target.detailsOrderAmount = null;
        target.detailsTitle = null;
        target.detailsStartTime = null;
        target.detailsStartLocation = null;
        target.detailsDuration = null;
        target.detailsTrainNumber = null;
        target.detailsEndTime = null;
        target.detailsEndLocation = null;
        target.changeDetailsLayout = null;

        view2131231496.setOnClickListener(null);
        view2131231496 = null;
        view2131231491.setOnClickListener(null);
        view2131231491 = null;
    }
}
