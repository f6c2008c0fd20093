/*
 * Mutable holder for a single int resource id, which reads 0 until it is set.
 */
package com.tellalor.ticket.bean;

public class PagerInfo {

    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
