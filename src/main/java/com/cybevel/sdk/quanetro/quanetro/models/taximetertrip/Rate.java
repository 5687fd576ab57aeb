/*
 * Mutable bean for one rate entry of a trip. Its fields start as empty strings and zeros, so a new
 * instance returns no null from its getters until a setter stores one.
 */
package com.cybevel.sdk.quanetro.quanetro.models.taximetertrip;

public class Rate {

    private String sRate = "";
    private int nRate = 0;
    private int nDm = 0;
    private int nSeconds = 0;
    private int nAmount = 0;
    private String sReceiptLabel = "";

    public int getnAmount() {
        return nAmount;
    }

    public int getnDm() {
        return nDm;
    }

    public int getnRate() {
        return nRate;
    }

    public int getnSeconds() {
        return nSeconds;
    }

    public String getsRate() {
        return sRate;
    }

    public String getsReceiptLabel() {
        return sReceiptLabel;
    }

    /**
     * No range check is done, so a negative amount is stored as given.
     */
    public void setnAmount(int nAmount) {
        this.nAmount = nAmount;
    }

    public void setnDm(int nDm) {
        this.nDm = nDm;
    }

    public void setnRate(int nRate) {
        this.nRate = nRate;
    }

    public void setnSeconds(int nSeconds) {
        this.nSeconds = nSeconds;
    }

    /**
     * Stores the reference as given; a null here makes getsRate return null instead of the empty
     * default.
     */
    public void setsRate(String sRate) {
        this.sRate = sRate;
    }

    public void setsReceiptLabel(String sReceiptLabel) {
        this.sReceiptLabel = sReceiptLabel;
    }
}
