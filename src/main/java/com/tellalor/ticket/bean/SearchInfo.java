/*
 * Holds the inputs of one search as seven Strings: begin and end codes and sites, a date-time,
 * free content and a ticket value. Each setter stores its argument and each getter returns it
 * unchanged, so no format is checked and every field is null until set.
 */
package com.tellalor.ticket.bean;

public class SearchInfo {

    private String beginCity3Code;
    private String beginSite;
    private String content;
    /**
     * Kept as a String, so parsing into a date is left to the caller.
     */
    private String dateTime;
    private String endCity3Code;
    private String endSite;
    private String ticket;

    public String getBeginCity3Code() {
        return beginCity3Code;
    }

    public void setBeginCity3Code(String beginCity3Code) {
        this.beginCity3Code = beginCity3Code;
    }

    public String getBeginSite() {
        return beginSite;
    }

    public void setBeginSite(String beginSite) {
        this.beginSite = beginSite;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEndCity3Code() {
        return endCity3Code;
    }

    public void setEndCity3Code(String endCity3Code) {
        this.endCity3Code = endCity3Code;
    }

    public String getEndSite() {
        return endSite;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
