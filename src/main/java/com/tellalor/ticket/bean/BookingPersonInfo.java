/*
 * Serializable, mutable holder for one person on a booking or application: two ids, a name, a
 * mobile number, an identity number and its type, a department, and several int markers. Java
 * object serialization writes every field, and each field is an int or a String, so the whole
 * object can be serialized.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

/**
 * A passenger or companion chosen for a booking or an application.
 */
public class BookingPersonInfo implements Serializable {

    /**
     * id and userId are separate ints, and each reads 0 until its setter is called.
     */
    private int id;
    private int userId;
    private String name;
    private String mobile;
    private String identityNo;
    private String department;
    /**
     * identityType, type and ptype are plain ints, so any value is stored as given.
     */
    private int identityType;
    private int type;
    private int ptype;
    /**
     * select and isDelete are ints rather than booleans, so any int can be stored; nothing here
     * limits them to 0 or 1.
     */
    private int select;
    private int isDelete;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
