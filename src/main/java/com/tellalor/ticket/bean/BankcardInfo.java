/*
 * Holds one bank card's details as plain mutable properties. Each field is read and written
 * through its own getter and setter, with no validation, conversion or cross-field checks. cardNo
 * and cardAfterFour are separate fields, as are mobile and mobileHid, and realName and
 * realNameHid, so nothing keeps any pair in step. A caller that changes one field of a pair must
 * set the other itself.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class BankcardInfo implements Serializable {

    private String bankName;
    private String bankcardType;
    private String bankcardTypeText;
    private String bindTime;
    private String cardAfterFour;
    private String cardNo;
    private String iconUrl;
    /**
     * Because id is a primitive, it reads 0 until setId is called, so an unset card cannot be told
     * apart from one whose id really is 0.
     */
    private int id;
    private String mobile;
    private String mobileHid;
    private String realName;
    private String realNameHid;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankcardType() {
        return bankcardType;
    }

    public void setBankcardType(String bankcardType) {
        this.bankcardType = bankcardType;
    }

    public String getBankcardTypeText() {
        return bankcardTypeText;
    }

    public void setBankcardTypeText(String bankcardTypeText) {
        this.bankcardTypeText = bankcardTypeText;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getCardAfterFour() {
        return cardAfterFour;
    }

    public void setCardAfterFour(String cardAfterFour) {
        this.cardAfterFour = cardAfterFour;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileHid() {
        return mobileHid;
    }

    public void setMobileHid(String mobileHid) {
        this.mobileHid = mobileHid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameHid() {
        return realNameHid;
    }

    public void setRealNameHid(String realNameHid) {
        this.realNameHid = realNameHid;
    }
}
