/*
 * Plain bean of an invoice title's fields (two ids, title, identify code, phone and a boolean
 * type), each read and written through a getter and setter.
 */
package com.tellalor.ticket.bean;

/**
 * An invoice title; invoiceType true for a company, false for a person.
 */
public class InvoiceInfo {

    /**
     * Both ids are ints and read 0 until set.
     */
    private int id;
    private int userId;
    private String title;
    /**
     * The text fields stay null until set, and no check is made on their format.
     */
    private String identifyCode;
    private String phone;
    /**
     * Starts false until set; its getter uses the boolean is-prefix, isInvoiceType.
     */
    private boolean invoiceType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(boolean invoiceType) {
        this.invoiceType = invoiceType;
    }
}
