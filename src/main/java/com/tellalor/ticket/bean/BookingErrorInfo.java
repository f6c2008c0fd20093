/*
 * Pairs an order-flight id with its status code as two mutable primitives. An unset instance reads
 * 0 for both, and the setters never tell that apart from real values.
 */
package com.tellalor.ticket.bean;

public class BookingErrorInfo {

    private long orderflightId;
    private int orderflightstatus;

    public long getOrderflightId() {
        return orderflightId;
    }

    public void setOrderflightId(long orderflightId) {
        this.orderflightId = orderflightId;
    }

    public int getOrderflightstatus() {
        return orderflightstatus;
    }

    public void setOrderflightstatus(int orderflightstatus) {
        this.orderflightstatus = orderflightstatus;
    }
}
