/*
 * A click listener that holds a feedback adapter, a row position and seven display strings, all
 * fixed when it is built. On each click it passes them all to
 * OrderFeedbackAdapter._lambda$getView$1, which hands them to the adapter's callback.
 */
package com.tellalor.ticket.module.account.adapter;

import android.view.View;

public final class _$$Lambda$OrderFeedbackAdapter$8sy7icfjnTy8j1s13kjj1UDhRbg implements View.OnClickListener {
    /**
     * All fields are final, so the values sent on a click never change after construction, even if
     * the row is later rebound.
     */
    private final OrderFeedbackAdapter adapter;
    private final int position;
    private final String id;
    private final String status;
    private final String startStation;
    private final String endStation;
    private final String price;
    private final String time;
    private final String date;

    public _$$Lambda$OrderFeedbackAdapter$8sy7icfjnTy8j1s13kjj1UDhRbg(OrderFeedbackAdapter orderFeedbackAdapter, int position, String id, String status, String startStation, String endStation, String price, String time, String date) {
        this.adapter = orderFeedbackAdapter;
        this.position = position;
        this.id = id;
        this.status = status;
        this.startStation = startStation;
        this.endStation = endStation;
        this.price = price;
        this.time = time;
        this.date = date;
    }

    public final void onClick(View view) {
        OrderFeedbackAdapter._lambda$getView$1(this.adapter, this.position, this.id, this.status, this.startStation, this.endStation, this.price, this.time, this.date, view);
    }
}
