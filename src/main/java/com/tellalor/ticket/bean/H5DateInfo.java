/*
 * Holds a date range as preformatted strings, giving the start and end dates each with its own
 * weekday text, plus a dayNum count. All five values are set independently, and dayNum is not
 * computed from the dates. Changing startDateStr or endDateStr therefore leaves dayNum and the
 * week strings as they were unless the caller updates them too.
 */
package com.tellalor.ticket.bean;

public class H5DateInfo {

    private String startDateStr;
    private String startDateWeek;
    private String endDateStr;
    private String endDateWeek;
    private int dayNum;

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getStartDateWeek() {
        return startDateWeek;
    }

    public void setStartDateWeek(String startDateWeek) {
        this.startDateWeek = startDateWeek;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getEndDateWeek() {
        return endDateWeek;
    }

    public void setEndDateWeek(String endDateWeek) {
        this.endDateWeek = endDateWeek;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }
}
