/*
 * Serializable, mutable record of one flight in a search result. It holds the flight ids and
 * number, airline, plane type, departure and arrival times both as strings and as longs,
 * terminals, a day offset, a price and a seat count. The class has only accessors, so every
 * display value comes from whoever fills the fields.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

/**
 * A flight of a search result; price in fen, ticketNum -1 hides the count.
 */
public class TicketListInfo implements Serializable {

    /**
     * flightId and flightNo are separate strings, and neither is derived from the other here.
     */
    private String flightId;
    private String flightNo;
    private String airline;
    private String planeType;
    /**
     * The string times and the long times are separate fields that nothing here keeps in step, so
     * setting one does not update the other.
     */
    private String deptTimeStr;
    private String destTimeStr;
    /**
     * Terminals are raw strings and may stay null when the source gives none.
     */
    private String deptTerminal;
    private String destTerminal;
    /**
     * deptTime and destTime are longs, so nothing here limits them to the int range.
     */
    private long deptTime;
    private long destTime;
    /**
     * destDays is a plain int that reads 0 until it is set, and nothing here derives it from the
     * two times.
     */
    private int destDays;
    /**
     * As an int count of fen, price holds at most 2147483647 fen, which is 21474836.47 yuan; for
     * example, 12345 fen is 123.45 yuan.
     */
    private int price;
    /**
     * Only -1 is singled out by the rule above; 0 is an ordinary value, and an unset field reads
     * 0, not -1.
     */
    private int ticketNum;

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getDeptTimeStr() {
        return deptTimeStr;
    }

    public void setDeptTimeStr(String deptTimeStr) {
        this.deptTimeStr = deptTimeStr;
    }

    public String getDestTimeStr() {
        return destTimeStr;
    }

    public void setDestTimeStr(String destTimeStr) {
        this.destTimeStr = destTimeStr;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public long getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(long deptTime) {
        this.deptTime = deptTime;
    }

    public long getDestTime() {
        return destTime;
    }

    public void setDestTime(long destTime) {
        this.destTime = destTime;
    }

    public int getDestDays() {
        return destDays;
    }

    public void setDestDays(int destDays) {
        this.destDays = destDays;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
