/*
 * Mutable holder for a latitude and a longitude, both kept as strings; nothing here parses them
 * into numbers or checks their range.
 */
package com.tellalor.ticket.bean;

public class H5LocationInfo {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
