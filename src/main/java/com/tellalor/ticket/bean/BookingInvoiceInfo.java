/*
 * Carries three integer choices for a booking's invoice: a type code and the ids of a user address
 * and an invoice title. All are primitives, so a field that is never set reads 0 rather than null,
 * and nothing checks that the ids refer to existing records.
 */
package com.tellalor.ticket.bean;

public class BookingInvoiceInfo {

    private int invoiceType;
    private int userAddressId;
    private int userInvoiceTitleId;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public int getUserInvoiceTitleId() {
        return userInvoiceTitleId;
    }

    public void setUserInvoiceTitleId(int userInvoiceTitleId) {
        this.userInvoiceTitleId = userInvoiceTitleId;
    }
}
