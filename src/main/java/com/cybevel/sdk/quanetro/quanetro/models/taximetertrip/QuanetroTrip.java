/*
 * Mutable bean for one trip record: integer totals, a rate breakdown list, and start and end times
 * held as strings. Each field has a plain getter and setter with no checks and no derived values,
 * so nothing in the class keeps the totals consistent with each other or with the rates list.
 */
package com.cybevel.sdk.quanetro.quanetro.models.taximetertrip;

import java.util.List;

public class QuanetroTrip {

    private int tripNumber;
    /**
     * Starts as an empty string rather than null and stays so until setStartMillis is called; the
     * time is held as text, not as a number.
     */
    private String startMillis = "";
    private String endMillis = "";
    private int amount;
    private int taxes;
    private int tolls;
    /**
     * Kept separately from extra1 to extra4 and extraAut; nothing in this class adds them into
     * this field.
     */
    private int extras;
    private int improvement;
    private int rate;
    private int fare;
    private int decimals;
    private int distance;
    private int extra1;
    private int extra2;
    private int extra3;
    private int extra4;
    private int extraAut;
    /**
     * The only long field, so it can hold values beyond the int range.
     */
    private long tartrab;
    /**
     * Null until setRates is called, unlike the time strings, which start empty; callers must
     * check for null before iterating.
     */
    private List<Rate> rates = null;

    public int getAmount() {
        return amount;
    }

    public int getDecimals() {
        return decimals;
    }

    public int getDistance() {
        return distance;
    }

    public String getEndMillis() {
        return endMillis;
    }

    public int getExtra1() {
        return extra1;
    }

    public int getExtra2() {
        return extra2;
    }

    public int getExtra3() {
        return extra3;
    }

    public int getExtra4() {
        return extra4;
    }

    public int getExtraAut() {
        return extraAut;
    }

    public int getExtras() {
        return extras;
    }

    public int getFare() {
        return fare;
    }

    public int getImprovement() {
        return improvement;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Returns the stored list itself, so a caller shares it with this object.
     */
    public List<Rate> getRates() {
        return rates;
    }

    public String getStartMillis() {
        return startMillis;
    }

    public long getTartrab() {
        return tartrab;
    }

    public int getTaxes() {
        return taxes;
    }

    public int getTolls() {
        return tolls;
    }

    public int getTripNumber() {
        return tripNumber;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEndMillis(String endMillis) {
        this.endMillis = endMillis;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(int extra3) {
        this.extra3 = extra3;
    }

    public void setExtra4(int extra4) {
        this.extra4 = extra4;
    }

    public void setExtraAut(int extraAut) {
        this.extraAut = extraAut;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public void setImprovement(int improvement) {
        this.improvement = improvement;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Keeps the given reference; passing null puts the field back in its initial state.
     */
    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    public void setStartMillis(String startMillis) {
        this.startMillis = startMillis;
    }

    public void setTartrab(long tartrab) {
        this.tartrab = tartrab;
    }

    public void setTaxes(int taxes) {
        this.taxes = taxes;
    }

    public void setTolls(int tolls) {
        this.tolls = tolls;
    }

    public void setTripNumber(int tripNumber) {
        this.tripNumber = tripNumber;
    }
}
