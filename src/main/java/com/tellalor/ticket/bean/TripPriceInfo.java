/*
 * Pairs a city level string with an int price; both are plain fields, unchecked, defaulting to
 * null and 0.
 */
package com.tellalor.ticket.bean;

/**
 * 城市等级对应的行程价格 info
 */

public class TripPriceInfo {

    private String citylevel;
    private int price;

    public String getCitylevel() {
        return citylevel;
    }

    public void setCitylevel(String citylevel) {
        this.citylevel = citylevel;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
