/*
 * Holds the data of one train order as a mutable bean: trip fields, order status and payment
 * flags, the creation, departure, arrival, expiry and current times as longs, and a list of
 * passengers. Only the nested PassengerInfoBean implements Android's Parcelable. It writes its
 * twelve fields to a Parcel in writeToParcel and reads them back in the same order through its
 * Parcel constructor, which CREATOR calls. The outer class has no Parcel support of its own, and
 * its other members are plain getters and setters with no validation.
 */
package com.tellalor.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainOrderDetailsInfo {

    private String ticketCode;
    private int runTimeMinute;
    /**
     * expirationTime and nowTime are stored side by side as raw longs. No method here compares
     * them or derives a remaining time from them.
     */
    private long expirationTime;
    private long nowTime;
    private String parentId;
    private int orderFlag;
    private String actualAmount;
    private int arriveDays;
    private long createTime;
    /**
     * Times here are long values, not the Strings used for the same names in
     * TrainOrderChangeDetailsInfo.
     */
    private long deptTime;
    private long destTime;
    private String fromStation;
    /**
     * The order id is a long, while each passenger id is an int.
     */
    private long id;
    private int isPayment;
    private int orderStatus;
    /**
     * The field is typed as Object, so the setter accepts any value, such as a boxed number or a
     * String. Callers must check the type before casting what the getter returns.
     */
    private Object peopleCount;
    private String runTime;
    private String toStation;
    private String totalAmount;
    private String trainCode;
    private int trainType;
    /**
     * The list reference is stored and returned as is, so the setter's caller and the getter's
     * callers share one list. The field is null until it is set.
     */
    private List<PassengerInfoBean> passengerInfo;

    public int getRunTimeMinute() {
        return runTimeMinute;
    }

    public void setRunTimeMinute(int runTimeMinute) {
        this.runTimeMinute = runTimeMinute;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getArriveDays() {
        return arriveDays;
    }

    public void setArriveDays(int arriveDays) {
        this.arriveDays = arriveDays;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(long deptTime) {
        this.deptTime = deptTime;
    }

    public long getDestTime() {
        return destTime;
    }

    public void setDestTime(long destTime) {
        this.destTime = destTime;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Object getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Object peopleCount) {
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
     * Static nested passenger record whose prices are doubles, unlike the int prices in the nested
     * class of TrainOrderChangeDetailsInfo.
     */
    public static class PassengerInfoBean implements Parcelable{

        private String companyId;
        private double facePrice;
        private int id;
        private String idNumber;
        private int idType;
        private String mobile;
        private int orderDetailType;
        private int placeType;
        private String realName;
        private double salePrice;
        private String ticketPlace;
        private int ticketType;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public double getFacePrice() {
            return facePrice;
        }

        public void setFacePrice(double facePrice) {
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

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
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

        /**
         * This constructor is declared explicitly because adding the Parcel constructor removes
         * the implicit no-argument one. Code that creates an empty passenger and then fills it
         * with setters needs it.
         */
        public PassengerInfoBean() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
         * names, so moving one read, such as putting readInt for id before readDouble for
         * facePrice, would shift every later value. A passenger written with facePrice 120.5 and
         * ticketType 1 reads back with the same two values only because each read uses the type
         * its write used.
         */
        protected PassengerInfoBean(Parcel in) {
            companyId = in.readString();
            facePrice = in.readDouble();
            id = in.readInt();
            idNumber = in.readString();
            idType = in.readInt();
            mobile = in.readString();
            orderDetailType = in.readInt();
            placeType = in.readInt();
            realName = in.readString();
            salePrice = in.readDouble();
            ticketPlace = in.readString();
            ticketType = in.readInt();
        }

        /**
         * Returns 0 because none of the fields is a file descriptor, which is the only special
         * content this flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(companyId);
            dest.writeDouble(facePrice);
            dest.writeInt(id);
            dest.writeString(idNumber);
            dest.writeInt(idType);
            dest.writeString(mobile);
            dest.writeInt(orderDetailType);
            dest.writeInt(placeType);
            dest.writeString(realName);
            dest.writeDouble(salePrice);
            dest.writeString(ticketPlace);
            dest.writeInt(ticketType);
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild passengers from
         * a Parcel. createFromParcel hands the Parcel to the protected constructor, which does the
         * reading.
         */
        public static final Creator<PassengerInfoBean> CREATOR = new Creator<PassengerInfoBean>() {
            @Override
            public PassengerInfoBean createFromParcel(Parcel in) {
                return new PassengerInfoBean(in);
            }

            @Override
            public PassengerInfoBean[] newArray(int size) {
                return new PassengerInfoBean[size];
            }
        };
    }
}
