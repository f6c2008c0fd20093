/*
 * Mutable holder pairing a device number with a token, both plain strings stored as given without
 * checks.
 */
package com.tellalor.ticket.bean;

public class H5LoginInfo {

    private String deviceNumber;
    private String token;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
