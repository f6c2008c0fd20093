/*
 * Holds the taxes, price, cost-package details, discount and status of one seat entry as mutable
 * properties, with no method computing anything from them. Its fields match
 * FlightSeatInfo.SeatBean one for one, including the Object-typed status. The two are still
 * separate types, so moving data between them means copying field by field.
 */
package com.tellalor.ticket.bean;

public class ChangeTicketInfo {

    private int airportTax;
    private String backChange;
    private int costPackagePrice;
    private String costPackageText;
    /**
     * discount is kept as a String and never parsed, so its format is whatever the setter was
     * given.
     */
    private String discount;
    private String flightSeatId;
    private int fuelTax;
    /**
     * isCostPackage, isReturn and isUsable are ints rather than booleans, so any integer can be
     * stored. The class gives no meaning to particular values, and each defaults to 0.
     */
    private int isCostPackage;
    private int isReturn;
    private int isUsable;
    private int price;
    private String seatClassText;
    private String seatCode;
    /**
     * status is typed Object, so whatever value is set comes back unchanged and untyped. Callers
     * must inspect or cast it, and a mismatched cast fails at the cast site, not here. statusText
     * is stored separately and is not derived from status.
     */
    private Object status;
    private String statusText;

    public int getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(int airportTax) {
        this.airportTax = airportTax;
    }

    public String getBackChange() {
        return backChange;
    }

    public void setBackChange(String backChange) {
        this.backChange = backChange;
    }

    public int getCostPackagePrice() {
        return costPackagePrice;
    }

    public void setCostPackagePrice(int costPackagePrice) {
        this.costPackagePrice = costPackagePrice;
    }

    public String getCostPackageText() {
        return costPackageText;
    }

    public void setCostPackageText(String costPackageText) {
        this.costPackageText = costPackageText;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFlightSeatId() {
        return flightSeatId;
    }

    public void setFlightSeatId(String flightSeatId) {
        this.flightSeatId = flightSeatId;
    }

    public int getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(int fuelTax) {
        this.fuelTax = fuelTax;
    }

    public int getIsCostPackage() {
        return isCostPackage;
    }

    public void setIsCostPackage(int isCostPackage) {
        this.isCostPackage = isCostPackage;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public int getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(int isUsable) {
        this.isUsable = isUsable;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSeatClassText() {
        return seatClassText;
    }

    public void setSeatClassText(String seatClassText) {
        this.seatClassText = seatClassText;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
