/*
 * Plain holder for one address record, with a getter and a setter for each field. There is no
 * validation; fields keep the Java defaults of 0 and null until they are set.
 */
package com.tellalor.ticket.bean;

/**
 * A delivery address of the user (address list and detail).
 */
public class AddressInfo {

    /**
     * Record id; 0 until set.
     */
    private int id;
    private int userId;
    private String linkName;
    private String linkPhone;
    /**
     * address and addressDetail are stored as two separate strings, and nothing in this class
     * joins them.
     */
    private String address;
    private String addressDetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
