/*
 * Holds the data of a changed train order as a mutable bean: train, station, time and amount
 * fields, the seat type and ticket price both before and after the change, and a list of
 * passengers kept in the nested PassengerInfoBean. Every member is a private field with a plain
 * getter and setter, so there is no validation, no state shared between instances and no required
 * call order. Reference fields read as null until they are set, and int fields read as 0.
 */
package com.tellalor.ticket.bean;

import java.util.List;

public class TrainOrderChangeDetailsInfo {

    private String ticketCode;
    /**
     * Run time is kept twice, as an int here and as a free-form String in runTime. The setters
     * never keep the two in step, so a caller that sets one must also set the other.
     */
    private int runTimeMinute;
    /**
     * Money amounts in this outer class are Strings, while the passenger prices below are ints. No
     * conversion happens here, so callers must do any formatting or parsing.
     */
    private String actualAmount;
    /**
     * The before and after pairs of seat type and ticket price are separate fields. Nothing here
     * checks that they differ or derives one from the other.
     */
    private String afterPlaceType;
    private String afterTicketPrice;
    private int arriveDays;
    private String beforePlaceType;
    private String beforeTicketPrice;
    /**
     * Departure and arrival times are Strings in this class, unlike the long values used for the
     * same names in TrainOrderDetailsInfo.
     */
    private String deptTime;
    private String destTime;
    private String fromStation;
    private String id;
    /**
     * peopleCount is not tied to passengerInfo, and setting the list does not update it, so a list
     * of 3 passengers can sit beside a count of 0.
     */
    private int peopleCount;
    private String runTime;
    private String toStation;
    private String totalAmount;
    private String trainCode;
    private int trainType;
    /**
     * setPassengerInfo stores the list reference as given and getPassengerInfo returns that same
     * reference, so a change made to the list through either side is seen by both. The field stays
     * null until it is set.
     */
    private List<PassengerInfoBean> passengerInfo;

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public int getRunTimeMinute() {
        return runTimeMinute;
    }

    public void setRunTimeMinute(int runTimeMinute) {
        this.runTimeMinute = runTimeMinute;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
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

    public int getArriveDays() {
        return arriveDays;
    }

    public void setArriveDays(int arriveDays) {
        this.arriveDays = arriveDays;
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

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getDestTime() {
        return destTime;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public List<PassengerInfoBean> getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(List<PassengerInfoBean> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    /**
     * This is a static nested type, so its instances need no enclosing TrainOrderChangeDetailsInfo
     * and hold no reference to one. It is a separate class from the PassengerInfoBean nested in
     * TrainOrderDetailsInfo, which uses double prices and is Parcelable.
     */
    public static class PassengerInfoBean {

        private String companyId;
        /**
         * Face and sale prices are whole ints here, so a caller must turn a value such as 12.5
         * into an int before setting it.
         */
        private int facePrice;
        private int id;
        private String idNumber;
        private int idType;
        private String mobile;
        private int orderDetailType;
        private int placeType;
        private String realName;
        private int salePrice;
        private String ticketPlace;
        private int ticketType;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public int getFacePrice() {
            return facePrice;
        }

        public void setFacePrice(int facePrice) {
            this.facePrice = facePrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public int getIdType() {
            return idType;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getOrderDetailType() {
            return orderDetailType;
        }

        public void setOrderDetailType(int orderDetailType) {
            this.orderDetailType = orderDetailType;
        }

        public int getPlaceType() {
            return placeType;
        }

        public void setPlaceType(int placeType) {
            this.placeType = placeType;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public String getTicketPlace() {
            return ticketPlace;
        }

        public void setTicketPlace(String ticketPlace) {
            this.ticketPlace = ticketPlace;
        }

        public int getTicketType() {
            return ticketType;
        }

        public void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }
    }
}
