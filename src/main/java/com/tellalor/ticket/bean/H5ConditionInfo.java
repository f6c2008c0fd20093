/*
 * Mutable holder for a single name string, with plain accessors.
 */
package com.tellalor.ticket.bean;

public class H5ConditionInfo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
