/*
 * Holds the refund figures for one train ticket: route and train fields plus the sale price, the
 * poundage and the refund money as doubles, each with a plain getter and setter.
 */
package com.tellalor.ticket.bean;

public class TrainRefundDetailsInfo {
    private String fromStation;
    private String toStation;
    private String trainCode;
    private String orderId;
    /**
     * The three amounts are stored independently, and refundMoney is not derived here from
     * salePrice and poundage. A 100.0 price with 5.0 poundage keeps whatever refund value the
     * caller sets.
     */
    private double salePrice;
    private double poundage;
    private double refundMoney;

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }
}
