/*
 * Pairs a hotelOrderId string with an int actualPaymentAmount. The amount reads 0 until set and
 * cannot hold fractions, while the id stays null until set.
 */
package com.tellalor.ticket.bean;

public class H5OrderInfo {

    private String hotelOrderId;
    private int actualPaymentAmount;

    public String getHotelOrderId() {
        return hotelOrderId;
    }

    public void setHotelOrderId(String hotelOrderId) {
        this.hotelOrderId = hotelOrderId;
    }

    public int getActualPaymentAmount() {
        return actualPaymentAmount;
    }

    public void setActualPaymentAmount(int actualPaymentAmount) {
        this.actualPaymentAmount = actualPaymentAmount;
    }
}
