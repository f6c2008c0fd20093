/*
 * Mutable holder for one order id, kept as a long so values beyond the int range fit.
 */
package com.tellalor.ticket.bean;

public class OrderIdInfo {

    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
