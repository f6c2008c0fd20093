/*
 * Mutable holder for a single verification code string, stored and returned as given without
 * checks.
 */
package com.tellalor.ticket.bean;

public class RegisterVerification {

    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
