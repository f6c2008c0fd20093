/*
 * Holds a flat set of price-related values for one change request: an int approval id, a String
 * order id, before and after pairs of place type and ticket price, an actual price and a
 * procedures price. Each value is reached through a plain getter and setter with no checks or
 * conversion.
 */
package com.tellalor.ticket.bean;

public class TrainChangeDetailsPriceInfo {

    /**
     * Primitive int, so an object whose id was never set reads 0 rather than null, unlike every
     * other field here, which is a String.
     */
    private int approvalId;
    private String orderId;
    /**
     * Prices are kept as Strings exactly as given, and nothing here parses or adds them, so any
     * arithmetic must convert them first.
     */
    private String actualPrice;
    private String afterPlaceType;
    private String afterTicketPrice;
    private String beforePlaceType;
    private String beforeTicketPrice;
    private String proceduresPrice;

    public void setApprovalId(int approvalId) {
        this.approvalId = approvalId;
    }

    public int getApprovalId() {
        return approvalId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getAfterPlaceType() {
        return afterPlaceType;
    }

    public void setAfterPlaceType(String afterPlaceType) {
        this.afterPlaceType = afterPlaceType;
    }

    public String getAfterTicketPrice() {
        return afterTicketPrice;
    }

    public void setAfterTicketPrice(String afterTicketPrice) {
        this.afterTicketPrice = afterTicketPrice;
    }

    public String getBeforePlaceType() {
        return beforePlaceType;
    }

    public void setBeforePlaceType(String beforePlaceType) {
        this.beforePlaceType = beforePlaceType;
    }

    public String getBeforeTicketPrice() {
        return beforeTicketPrice;
    }

    public void setBeforeTicketPrice(String beforeTicketPrice) {
        this.beforeTicketPrice = beforeTicketPrice;
    }

    public String getProceduresPrice() {
        return proceduresPrice;
    }

    public void setProceduresPrice(String proceduresPrice) {
        this.proceduresPrice = proceduresPrice;
    }
}
