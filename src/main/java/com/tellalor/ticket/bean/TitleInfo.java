/*
 * Mutable holder for a single param string, stored and returned as given.
 */
package com.tellalor.ticket.bean;

public class TitleInfo {

    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
