/*
 * Mutable holder that wraps one data string, with plain accessors.
 */
package com.tellalor.ticket.bean;

public class FreeTicketInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
