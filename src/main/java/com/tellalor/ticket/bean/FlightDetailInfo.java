/*
 * Models flight detail as an outbound GoFlightBean, a BackFlightBean that may stay null, an
 * isReturn value and a list of SeatListBean entries, all as mutable properties with no logic. The
 * nested beans are static, so each can be created and filled on its own and then attached through
 * the outer setters in any order. Seat entries are not tied to either flight object except through
 * whatever their own isReturn and flightSeatId values hold. The seatList getter returns the same
 * list the setter received, so changes made through either reference are shared.
 */
package com.tellalor.ticket.bean;

import java.util.List;

public class FlightDetailInfo {

    /**
     * backFlight and goFlight both start null. Code that reads a detail must check each before
     * dereferencing it, since nothing here requires them to be set.
     */
    private BackFlightBean backFlight;
    private GoFlightBean goFlight;
    /**
     * isReturn is an int that defaults to 0. The class gives no value a meaning and does not
     * derive it from whether backFlight is set.
     */
    private int isReturn;
    /**
     * seatList starts null, not empty, so iterating it before setSeatList throws
     * NullPointerException. An empty list and an unset one are different states.
     */
    private List<SeatListBean> seatList;

    public BackFlightBean getBackFlight() {
        return backFlight;
    }

    public void setBackFlight(BackFlightBean backFlight) {
        this.backFlight = backFlight;
    }

    public GoFlightBean getGoFlight() {
        return goFlight;
    }

    public void setGoFlight(GoFlightBean goFlight) {
        this.goFlight = goFlight;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public List<SeatListBean> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<SeatListBean> seatList) {
        this.seatList = seatList;
    }

    /**
     * BackFlightBean has the same fields and types as GoFlightBean but is a distinct class, so one
     * cannot be assigned to the other's slot; converting means copying each property. Both are
     * plain holders whose setters store values as given.
     */
    public static class BackFlightBean {

        private String airline;
        private String deptCityName;
        private String deptTerminal;
        /**
         * deptTime is a long and deptTimeStr a separate String, and neither is computed from the
         * other. Updating one leaves the other stale unless the caller sets both, and the same
         * holds for destTime and destTimeStr.
         */
        private long deptTime;
        private String deptTimeStr;
        private String destCityName;
        /**
         * destDays and destMinutes are independent ints stored as supplied, with no carrying
         * between them. For example, setting destMinutes to 1500 leaves destDays untouched.
         */
        private int destDays;
        private int destMinutes;
        private String destTerminal;
        private long destTime;
        private String destTimeStr;
        /**
         * flightId is held as a String, so leading zeros or non-digit characters survive
         * unchanged, and equality checks need equals rather than ==.
         */
        private String flightId;
        private String flightNo;
        private String planeType;
        /**
         * price is an int, so it cannot hold fractional amounts, and any value is accepted,
         * including negatives.
         */
        private int price;

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getDeptCityName() {
            return deptCityName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public long getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(long deptTime) {
            this.deptTime = deptTime;
        }

        public String getDeptTimeStr() {
            return deptTimeStr;
        }

        public void setDeptTimeStr(String deptTimeStr) {
            this.deptTimeStr = deptTimeStr;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public int getDestDays() {
            return destDays;
        }

        public void setDestDays(int destDays) {
            this.destDays = destDays;
        }

        public int getDestMinutes() {
            return destMinutes;
        }

        public void setDestMinutes(int destMinutes) {
            this.destMinutes = destMinutes;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public long getDestTime() {
            return destTime;
        }

        public void setDestTime(long destTime) {
            this.destTime = destTime;
        }

        public String getDestTimeStr() {
            return destTimeStr;
        }

        public void setDestTimeStr(String destTimeStr) {
            this.destTimeStr = destTimeStr;
        }

        public String getFlightId() {
            return flightId;
        }

        public void setFlightId(String flightId) {
            this.flightId = flightId;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * GoFlightBean mirrors BackFlightBean field for field, so a change to one's fields has to be
     * repeated in the other to keep both shapes in step. It is also a different type from
     * FlightSeatInfo.GoFlightBean, which carries three extra code fields.
     */
    public static class GoFlightBean {

        private String airline;
        private String deptCityName;
        private String deptTerminal;
        /**
         * As in BackFlightBean, deptTime and deptTimeStr, like destTime and destTimeStr, are
         * separate values that the caller must keep consistent.
         */
        private long deptTime;
        private String deptTimeStr;
        private String destCityName;
        private int destDays;
        private int destMinutes;
        private String destTerminal;
        private long destTime;
        private String destTimeStr;
        private String flightId;
        private String flightNo;
        private String planeType;
        private int price;

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getDeptCityName() {
            return deptCityName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public long getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(long deptTime) {
            this.deptTime = deptTime;
        }

        public String getDeptTimeStr() {
            return deptTimeStr;
        }

        public void setDeptTimeStr(String deptTimeStr) {
            this.deptTimeStr = deptTimeStr;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public int getDestDays() {
            return destDays;
        }

        public void setDestDays(int destDays) {
            this.destDays = destDays;
        }

        public int getDestMinutes() {
            return destMinutes;
        }

        public void setDestMinutes(int destMinutes) {
            this.destMinutes = destMinutes;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public long getDestTime() {
            return destTime;
        }

        public void setDestTime(long destTime) {
            this.destTime = destTime;
        }

        public String getDestTimeStr() {
            return destTimeStr;
        }

        public void setDestTimeStr(String destTimeStr) {
            this.destTimeStr = destTimeStr;
        }

        public String getFlightId() {
            return flightId;
        }

        public void setFlightId(String flightId) {
            this.flightId = flightId;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * SeatListBean holds one entry of seatList. It has the same fields as ChangeTicketInfo and
     * FlightSeatInfo.SeatBean plus ticketNum, but its status is an int rather than an Object. A
     * status copied from those types must therefore be converted, not just assigned.
     */
    public static class SeatListBean {

        private int airportTax;
        private String backChange;
        private int costPackagePrice;
        private String costPackageText;
        /**
         * discount is an unparsed String, stored exactly as set.
         */
        private String discount;
        private String flightSeatId;
        private int fuelTax;
        /**
         * isCostPackage and isUsable are int flags: any integer is accepted, and 0 is the default.
         */
        private int isCostPackage;
        /**
         * isReturn here belongs to each seat and is independent of the outer
         * FlightDetailInfo.isReturn; nothing keeps the two equal.
         */
        private int isReturn;
        private int isUsable;
        private int price;
        private String seatClassText;
        private String seatCode;
        /**
         * status defaults to 0 and statusText to null. The two are set separately, so the text
         * does not follow a status change.
         */
        private int status;
        private String statusText;
        /**
         * ticketNum is a plain int with no lower bound enforced, and 0 is both its default and a
         * value that can be stored.
         */
        private int ticketNum;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }
    }
}
