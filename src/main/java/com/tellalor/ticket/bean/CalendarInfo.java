/*
 * Mutable holder for one day of a date strip: a full date string, a shorter label, weekday text, a
 * price string, a selection marker and a past-day flag. Callers fill every value; the class
 * computes nothing.
 */
package com.tellalor.ticket.bean;

/**
 * A day of the flight list's date strip.
 */
public class CalendarInfo {

    private String date;
    private String shortDate;
    private String week;
    private String price;
    /**
     * select is an int rather than a boolean, so callers may store any value here.
     */
    private int select;
    /**
     * passDay starts as false, so a day counts as not past until setPassDay(true) is called.
     */
    private boolean passDay;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShortDate() {
        return shortDate;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public boolean isPassDay() {
        return passDay;
    }

    public void setPassDay(boolean passDay) {
        this.passDay = passDay;
    }
}
