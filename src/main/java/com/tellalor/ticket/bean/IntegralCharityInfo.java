/*
 * Holds three values for one record, two strings and an int count, each reached only through its
 * own getter and setter; a new instance starts with null strings and a zero count.
 */
package com.tellalor.ticket.bean;

public class IntegralCharityInfo {

    private String integralCharity;
    private String userAccount;
    private int cardCount;

    public String getIntegralCharity() {
        return integralCharity;
    }

    public void setIntegralCharity(String integralCharity) {
        this.integralCharity = integralCharity;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }
}
