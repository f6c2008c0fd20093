/*
 * Mutable holder for a single telephone number string.
 */
package com.tellalor.ticket.bean;

public class H5TelInfo {

    private String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
