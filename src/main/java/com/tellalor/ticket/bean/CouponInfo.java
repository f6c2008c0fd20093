/*
 * Mutable holder for a coupon's id and amount; couponAmt is a whole-number int that reads 0 until
 * it is set.
 */
package com.tellalor.ticket.bean;

public class CouponInfo {

    private int couponAmt;
    private int id;

    public int getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(int couponAmt) {
        this.couponAmt = couponAmt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
