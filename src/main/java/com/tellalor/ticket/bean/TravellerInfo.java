/*
 * Holds one traveller's id, name, department, telephone and ID card number as plain fields with
 * getters and setters, and is Serializable so a whole instance can go through Java serialization;
 * no field is checked or derived here.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

/**
 * A traveller of an application; showDelete 1 hides its delete button.
 */
public class TravellerInfo implements Serializable {

    /**
     * An int id, 0 until setId is called.
     */
    private int id;
    private String name;
    private String department;
    private String telephone;
    private String idCard;
    /**
     * An int flag rather than a boolean; this class gives no value a meaning, so the code that
     * sets and reads it decides.
     */
    private int showDelete;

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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(int showDelete) {
        this.showDelete = showDelete;
    }
}
