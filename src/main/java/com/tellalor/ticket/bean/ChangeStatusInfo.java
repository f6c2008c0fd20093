/*
 * Mutable holder for a boolean flag, an order id and a total amount, read and written through
 * plain accessors.
 */
package com.tellalor.ticket.bean;

public class ChangeStatusInfo {

    private boolean flag;
    /**
     * orderId is a long while totalAmount is an int, so this field holds order ids beyond the int
     * range.
     */
    private long orderId;
    private int totalAmount;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
