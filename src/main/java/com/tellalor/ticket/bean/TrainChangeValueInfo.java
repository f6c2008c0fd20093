/*
 * Carries the values for one change request between Android components: station codes and
 * locations, a time string, two flags, an approval id, an order id and an optional passenger
 * entry. Plain getters and setters hold the state. writeToParcel flattens it, and the protected
 * Parcel constructor, reached through CREATOR, rebuilds it by reading the fields back in the same
 * order.
 */
package com.tellalor.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 改签实体
 */

public class TrainChangeValueInfo implements Parcelable {

    private String startCode;
    private String endCode;
    private String startLocation;
    private String endLocation;
    private String time;
    private boolean isG;
    private boolean isChange;
    private int approvalId;
    private String orderId;

    /**
     * This type must be Parcelable because writeToParcel passes it to writeParcelable. A null
     * value is written as a null marker and reads back as null.
     */
    private TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean;

    public TrainOrderDetailsInfo.PassengerInfoBean getPassengerInfoBean() {
        return passengerInfoBean;
    }

    public void setPassengerInfoBean(TrainOrderDetailsInfo.PassengerInfoBean passengerInfoBean) {
        this.passengerInfoBean = passengerInfoBean;
    }

    public String getStartCode() {
        return startCode;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isG() {
        return isG;
    }

    public void setG(boolean g) {
        isG = g;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public int getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(int approvalId) {
        this.approvalId = approvalId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public TrainChangeValueInfo() {

    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Swapping two strings would silently put values into the wrong fields, and changing a
        // type would misalign every read after it.
        dest.writeString(this.startCode);
        dest.writeString(this.endCode);
        dest.writeString(this.startLocation);
        dest.writeString(this.endLocation);
        dest.writeString(this.time);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isG ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
        dest.writeInt(this.approvalId);
        dest.writeString(this.orderId);
        dest.writeParcelable(this.passengerInfoBean, flags);
    }

    protected TrainChangeValueInfo (Parcel in) {
        this.startCode = in.readString();
        this.endCode = in.readString();
        this.startLocation = in.readString();
        this.endLocation = in.readString();
        this.time = in.readString();
        this.isG = in.readByte() != 0;
        this.isChange = in.readByte() != 0;
        this.approvalId = in.readInt();
        this.orderId = in.readString();
        // Passing the class loader of PassengerInfoBean lets the parcel find that nested type when
        // the object is rebuilt.
        this.passengerInfoBean = in.readParcelable(TrainOrderDetailsInfo.PassengerInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainChangeValueInfo> CREATOR = new Parcelable.Creator<TrainChangeValueInfo>() {
        @Override
        public TrainChangeValueInfo createFromParcel(Parcel source) {
            return new TrainChangeValueInfo(source);
        }

        @Override
        public TrainChangeValueInfo[] newArray(int size) {
            return new TrainChangeValueInfo[size];
        }
    };
}
