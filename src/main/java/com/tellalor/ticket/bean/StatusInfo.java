/*
 * Plain mutable holder for a reply's status code and message; it has the same two fields as
 * BaseResultBean but no nested type.
 */
package com.tellalor.ticket.bean;

/**
 * A whole reply body: code 0 is success.
 */
public class StatusInfo {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
