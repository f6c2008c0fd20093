/*
 * Mutable holder for a selected person's id, name, ID card number and price.
 */
package com.tellalor.ticket.bean;

public class SelectPersonInfo {

    private int id;
    private String name;
    /**
     * idCard is a String, so leading zeros and letters are kept as received.
     */
    private String idCard;
    /**
     * price is an int that reads 0 until it is set.
     */
    private int price;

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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
