/*
 * Wraps a single cityPositionName string, stored and returned unchanged; it is null until set.
 */
package com.tellalor.ticket.bean;

public class CityPositionBean {

    private String cityPositionName;

    public String getCityPositionName() {
        return cityPositionName;
    }

    public void setCityPositionName(String cityPositionName) {
        this.cityPositionName = cityPositionName;
    }
}
