/*
 * A serializable person record that holds identity and contact fields, a sortLetters text and a
 * boolean select flag, with plain getters and setters and no ordering logic of its own.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

public class TravellerSortModel implements Serializable {

    /**
     * userId is an int and reads 0 until it is set.
     */
    private int userId;
    private String name;
    private String mobile;
    private String idCard;
    private String departmentName;
    private int departmentId;
    /**
     * Nothing in this class fills sortLetters; it stays null until whoever builds the model sets
     * it.
     */
    private String sortLetters;
    /**
     * select is false on a new instance, and its accessors follow the boolean naming
     * isSelect/setSelect.
     */
    private boolean select;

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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
