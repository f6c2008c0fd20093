/*
 * Carries four separate text values, each private field exposed by a matching getter and setter
 * with no check or conversion, so whatever string is set, including null or empty, comes back
 * unchanged; none is derived from another, and a fresh instance returns null from every getter.
 */
package com.tellalor.ticket.bean;

public class NoteInfo {

    private String baggageStipulate;
    private String changeStipulate;
    private String modifyStipulate;
    private String refundStipulate;

    public String getBaggageStipulate() {
        return baggageStipulate;
    }

    public void setBaggageStipulate(String baggageStipulate) {
        this.baggageStipulate = baggageStipulate;
    }

    public String getChangeStipulate() {
        return changeStipulate;
    }

    public void setChangeStipulate(String changeStipulate) {
        this.changeStipulate = changeStipulate;
    }

    public String getModifyStipulate() {
        return modifyStipulate;
    }

    public void setModifyStipulate(String modifyStipulate) {
        this.modifyStipulate = modifyStipulate;
    }

    public String getRefundStipulate() {
        return refundStipulate;
    }

    public void setRefundStipulate(String refundStipulate) {
        this.refundStipulate = refundStipulate;
    }
}
