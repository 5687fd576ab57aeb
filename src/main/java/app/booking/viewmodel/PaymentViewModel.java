/*
 * LiveData of PaymentState whose setters change the current state in place, creating a new one
 * when none is set, then call setValue so observers are told. setValue must run on the main
 * thread. reset clears only the debit card.
 */
package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.model.DriverProfile;
import app.booking.model.PaymentState;

public class PaymentViewModel extends MutableLiveData<PaymentState> {

    public void reset() {
        PaymentState screen = getValue();
        if (screen == null) {
            screen = new PaymentState();
        } else {
            screen.setDebitCard(null);
        }
        setValue(screen);
    }

    public void setDebitCard(DriverProfile.CardInfo2 card) {
        PaymentState screen = getValue();
        if (screen == null) {
            // With no state yet, the card starts a new PaymentState whose credit card is null and
            // status 0.
            screen = new PaymentState(card);
        } else {
            screen.setDebitCard(card);
        }
        setValue(screen);
    }

    public void setCreditCard(DriverProfile.PaymentInfo paymentInfo) {
        PaymentState screen = getValue();
        if (screen == null) {
            screen = new PaymentState(paymentInfo);
        } else {
            screen.setCreditCard(paymentInfo);
        }
        setValue(screen);
    }

    public void setStatus(int regStep) {
        PaymentState screen = getValue();
        if (screen == null) {
            screen = new PaymentState();
        }
        screen.setStatus(regStep);
        setValue(screen);
    }
}
