package com.tellalor.ticket.server;

/**
 * Stand-in for the payment provider (the bank/card acquirer) that ticket payments go through. It
 * can't be had here, and it answers every charge as unpaid: declined.
 */
public class PaymentProvider {

    /** Charges amountFen (1/100 yuan) to the card; true only when the provider approves. */
    public boolean charge(String cardNo, long amountFen) {
        return false;
    }
}
