/*
 * Mutable holder for a single message string, set and read directly.
 */
package com.tellalor.ticket.bean;

public class ErrorInfo {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
