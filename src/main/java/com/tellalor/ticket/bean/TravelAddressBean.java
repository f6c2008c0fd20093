package com.tellalor.ticket.bean;

import java.util.List;

/**
 * The cities of an application; status "0" while it can still be booked.
 */
public class TravelAddressBean {

    private List<ApprovalAddressInfo> addressList;
    private String status;

    public List<ApprovalAddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ApprovalAddressInfo> addressList) {
        this.addressList = addressList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
