/*
 * One trip or transaction inside a PeriodDto. It holds amount, cab number, status, payment type,
 * source, transaction id and type, local transaction time, passenger, and pickup and dropoff
 * locations. Several fields are bound to short JSON keys through SerializedName, so their Java
 * names differ from the names on the wire; the rest use their own field names. Amount stays a
 * string, so no numeric parsing or rounding happens here.
 */
package com.solralio.curb.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TripDto {

    private String amount;
    private String cabNumber;
    private String status;
    /**
     * The JSON key is the all-lowercase tripid; changing the annotation breaks matching against
     * the payload.
     */
    @SerializedName("tripid")
    private String tripId;
    /**
     * Bound to payType, not paymentType.
     */
    @SerializedName("payType")
    private String paymentType;
    private String source;
    /**
     * tranId and tranType map onto the longer transaction field names.
     */
    @SerializedName("tranId")
    private String transactionId;
    @SerializedName("tranType")
    private String transactionType;
    /**
     * Has no annotation, so the key is tranDateTimeLocal itself. How its text becomes a Date
     * depends on the date settings of the Gson instance in use.
     */
    private Date tranDateTimeLocal;
    /**
     * Passenger, pickup and dropoff are nested objects and stay null when the payload leaves them
     * out.
     */
    private Passenger passenger;
    private TripLocation pickup;
    private TripLocation dropoff;

    public String getAmount() {
        return amount;
    }

    public String getCabNumber() {
        return cabNumber;
    }

    public TripLocation getDropoff() {
        return dropoff;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public TripLocation getPickup() {
        return pickup;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public Date getTranDateTimeLocal() {
        return tranDateTimeLocal;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTripId() {
        return tripId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCabNumber(String cabNumber) {
        this.cabNumber = cabNumber;
    }

    public void setDropoff(TripLocation dropoff) {
        this.dropoff = dropoff;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPickup(TripLocation pickup) {
        this.pickup = pickup;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranDateTimeLocal(Date tranDateTimeLocal) {
        this.tranDateTimeLocal = tranDateTimeLocal;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Prints all twelve fields, and nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "TripDto{" +
                "amount='" + amount + '\'' +
                ", cabNumber='" + cabNumber + '\'' +
                ", status='" + status + '\'' +
                ", tripId='" + tripId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", source='" + source + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", tranDateTimeLocal='" + tranDateTimeLocal + '\'' +
                ", passenger=" + passenger +
                ", pickup=" + pickup +
                ", dropoff=" + dropoff +
                '}';
    }
}
