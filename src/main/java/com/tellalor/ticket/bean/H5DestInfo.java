/*
 * Mutable holder for an id, a region name text and a detailed address, all kept as strings.
 */
package com.tellalor.ticket.bean;

public class H5DestInfo {

    /**
     * id is a String here rather than an int, so its value is kept exactly as received, including
     * any leading zeros.
     */
    private String id;
    private String regionNameText;
    private String detailedAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionNameText() {
        return regionNameText;
    }

    public void setRegionNameText(String regionNameText) {
        this.regionNameText = regionNameText;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }
}
