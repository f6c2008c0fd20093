/*
 * Mutable holder pairing an approver's numeric id with a display name; values go in through the
 * setters and come back unchanged from the getters.
 */
package com.tellalor.ticket.bean;

/**
 * An approver picked for an application.
 */
public class ApplyProcessInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
