/*
 * Plain bean pairing a name with an int select value.
 */
package com.tellalor.ticket.bean;

public class InsuranceInfo {

    private String name;
    /**
     * An int, not a boolean; it reads 0 until set.
     */
    private int select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
