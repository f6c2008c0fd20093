/*
 * Pairs an outbound flight description with one seat entry, alongside loosely typed backFlight,
 * isReturn and insList slots. The outer fields are assigned as given and returned as the same
 * references, so callers sharing a GoFlightBean or SeatBean see each other's edits. Its nested
 * types are separate from the similarly named ones in FlightDetailInfo, so data moving between the
 * two models has to be copied property by property.
 */
package com.tellalor.ticket.bean;

import java.util.List;

public class FlightSeatInfo {

    /**
     * backFlight and isReturn are typed Object, unlike the BackFlightBean and int used in
     * FlightDetailInfo. Any value can be stored, so readers must check its runtime type before
     * casting.
     */
    private Object backFlight;
    private GoFlightBean goFlight;
    private Object isReturn;
    private SeatBean seat;
    /**
     * insList is a List<?>, so its elements can only be read as Object, and nothing except null
     * can be added through this reference. A setter call replaces the whole list, and the field is
     * null until set.
     */
    private List<?> insList;

    public Object getBackFlight() {
        return backFlight;
    }

    public void setBackFlight(Object backFlight) {
        this.backFlight = backFlight;
    }

    public GoFlightBean getGoFlight() {
        return goFlight;
    }

    public void setGoFlight(GoFlightBean goFlight) {
        this.goFlight = goFlight;
    }

    public Object getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(Object isReturn) {
        this.isReturn = isReturn;
    }

    public SeatBean getSeat() {
        return seat;
    }

    public void setSeat(SeatBean seat) {
        this.seat = seat;
    }

    public List<?> getInsList() {
        return insList;
    }

    public void setInsList(List<?> insList) {
        this.insList = insList;
    }

    /**
     * This GoFlightBean has the fifteen fields of FlightDetailInfo's flight beans plus
     * airlineCode, deptCityCode and destCityCode. Each name and its code are stored separately, so
     * setting airline does not update airlineCode, and either can be null while the other is set.
     */
    public static class GoFlightBean {

        private String airline;
        private String deptCityName;
        private String deptTerminal;
        /**
         * deptTime and destTime are longs kept apart from deptTimeStr and destTimeStr. Nothing
         * formats one into the other, so a caller that updates a time must also update its string.
         */
        private long deptTime;
        private String deptTimeStr;
        private String destCityName;
        /**
         * destDays and destMinutes are stored as supplied, with no carrying between them.
         */
        private int destDays;
        private int destMinutes;
        private String destTerminal;
        private long destTime;
        private String destTimeStr;
        /**
         * flightId stays a String, so it is compared with equals and keeps any leading zeros.
         */
        private String flightId;
        private String flightNo;
        private String planeType;
        /**
         * price is a whole-number int and reads 0 until set.
         */
        private int price;
        /**
         * airlineCode, deptCityCode and destCityCode follow the shared fields and default to null.
         */
        private String airlineCode;
        private String deptCityCode;
        private String destCityCode;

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

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getDeptCityCode() {
            return deptCityCode;
        }

        public void setDeptCityCode(String deptCityCode) {
            this.deptCityCode = deptCityCode;
        }

        public String getDestCityCode() {
            return destCityCode;
        }

        public void setDestCityCode(String destCityCode) {
            this.destCityCode = destCityCode;
        }
    }

    /**
     * SeatBean has the same fifteen fields as ChangeTicketInfo, with status likewise typed Object.
     * It lacks the ticketNum and int status of FlightDetailInfo.SeatListBean, so values moving
     * between these seat types need per-field copying and a status conversion.
     */
    public static class SeatBean {

        private int airportTax;
        private String backChange;
        private int costPackagePrice;
        private String costPackageText;
        private String discount;
        private String flightSeatId;
        private int fuelTax;
        /**
         * isCostPackage, isReturn and isUsable are int flags: any integer is accepted, and unset
         * ones read 0.
         */
        private int isCostPackage;
        private int isReturn;
        private int isUsable;
        /**
         * airportTax, fuelTax and price are separate ints, and no total is computed from them.
         */
        private int price;
        private String seatClassText;
        private String seatCode;
        /**
         * status holds any Object and is returned as the same reference. statusText is set
         * independently and is not derived from status.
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
}
