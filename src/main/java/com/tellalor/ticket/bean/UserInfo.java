/*
 * Holds a user's account fields: a long id, nickname, phone, an int utype, referral code and
 * referrer name, department name, and two scores. Plain accessors only; nothing validates values
 * or converts between the fields.
 */
package com.tellalor.ticket.bean;

public class UserInfo {

    /**
     * A long, unlike the int ids of the traveller beans, so ids beyond int range fit.
     */
    private long id;
    private String nickName;
    private String phone;
    private int utype;
    private String referralCode;
    private String referName;
    private String departmentName;
    /**
     * charityScore is kept as text while ljscore is an int; the two are not tied together here.
     */
    private String charityScore;
    private int ljscore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCharityScore() {
        return charityScore;
    }

    public void setCharityScore(String charityScore) {
        this.charityScore = charityScore;
    }

    public int getLjscore() {
        return ljscore;
    }

    public void setLjscore(int ljscore) {
        this.ljscore = ljscore;
    }
}
