/*
 * Mutable holder for one city entry of an application, with a type tag, a city code and a readable
 * place name; it checks none of them.
 */
package com.tellalor.ticket.bean;

/**
 * A city of an application; addressType "CFD" departure, "DDD" destination.
 */
public class ApprovalAddressInfo {

    /**
     * The setter takes any string, so a tag other than the two named above is stored as given.
     */
    private String addressType;
    private String addressCode;
    private String businessTravelAddress;

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getBusinessTravelAddress() {
        return businessTravelAddress;
    }

    public void setBusinessTravelAddress(String businessTravelAddress) {
        this.businessTravelAddress = businessTravelAddress;
    }
}
