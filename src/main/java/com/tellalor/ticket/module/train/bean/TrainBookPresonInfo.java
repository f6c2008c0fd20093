/*
 * Plain holder of a passenger's ID and ID-document type for an order request; both fields default
 * to 0 until set.
 */
package com.tellalor.ticket.module.train.bean;

/**
 * A passenger of a new train or flight order.
 */
public class TrainBookPresonInfo {

    private int passengerId;
    private int idNoType;

    public int getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public int getIdNoType() {
        return idNoType;
    }

    public void setIdNoType(int idNoType) {
        this.idNoType = idNoType;
    }
}
