/*
 * Mutable holder pairing a person's name with a mobile number, both plain strings set and read
 * directly.
 */
package com.tellalor.ticket.bean;

public class H5PersonInfo {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
