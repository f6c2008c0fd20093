/*
 * Serializable, mutable pair of a city name and its code, both kept as strings that are stored
 * without checks.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

public class CityInfo implements Serializable {

    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
