/*
 * Mutable holder for payment screen state: a credit card as PaymentInfo, a debit card as CardInfo2
 * and an int status. Each card constructor fills one card; the other card stays null and status
 * stays 0 until set. PaymentViewModel changes instances in place.
 */
package app.booking.model;

import app.api.model.DriverProfile;

public class PaymentState {

    private DriverProfile.PaymentInfo creditCard;
    private DriverProfile.CardInfo2 debitCard;
    private int status;

    public PaymentState() {
    }

    public PaymentState(DriverProfile.PaymentInfo paymentInfo) {
        this.creditCard = paymentInfo;
    }

    public PaymentState(DriverProfile.CardInfo2 cardInfo) {
        this.debitCard = cardInfo;
    }

    public DriverProfile.PaymentInfo getCreditCard() {
        return creditCard;
    }

    public DriverProfile.CardInfo2 getDebitCard() {
        return debitCard;
    }

    public int getStatus() {
        return status;
    }

    public void setCreditCard(DriverProfile.PaymentInfo creditCard) {
        this.creditCard = creditCard;
    }

    public void setDebitCard(DriverProfile.CardInfo2 debitCard) {
        this.debitCard = debitCard;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
