/*
 * Mutable holder pairing a string id with its context text, both stored and returned as given.
 */
package com.tellalor.ticket.bean;

public class ReasonInfo {

    private String id;
    private String context;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
