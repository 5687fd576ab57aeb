/*
 * Interprets the transaction outcome once the device reports the PIN command or an offline contact
 * or contactless EMV transaction. On those success events it clears the retap, multi-card and
 * retry flags. It then declines an aborted or cancelled read, completes a successful transaction
 * into TransactionDoneState, or sets the CVM result and moves to PIN entry or crypto close.
 * Loading updates send read errors and multiple cards to CardRetryState, fallback or retap back to
 * CardDetectionState, and referral or failure to a decline. Every other status declines.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.mpos.config.AuthMode;
import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import device.data.DeviceData;
import app.sdi.model.DeviceCode;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class TransactionResultState implements PaymentState {
    private static final String TAG = "b";

    @SuppressLint("StaticFieldLeak")
    private static TransactionResultState instance = null;

    private TransactionResultState() {

    }

    public static TransactionResultState getInstance() {
        if(instance == null){
            synchronized (TransactionResultState.class) {
                if(instance == null){
                    instance = new TransactionResultState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {

            Resource<DeviceData> response = context.getResponse();
            TransactionData transactionData = context.getTransactionData();
            if (response.status == Resource.Status.SUCCESS) {
                if (response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENTRY_PIN.getTag() ||
                        response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getTag() ||
                        response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CTLS_TRANSACTION_OFFLINE.getTag()) {

                    // Flags set on earlier retry paths are cleared here, the card retry flag from
                    // CardRetryState and the retap and multi-card flags further down in this
                    // class, so they do not carry into the next attempt.
                    transactionData.setResponseMessage(response.message);
                    transactionData.setRetap(false);
                    transactionData.setMultipleCardsDetected(false);
                    transactionData.setCardRetry(false);

                    // Abort and cancel are checked before the device state, so they win over any
                    // state reported with them.
                    if (response.data.getReadEvent() == PaymentEnums.PAYMENT_DEVICE_READ_EVENT_EMV_EXECUTION_ABORTED.getTag() ||
                            response.data.getReadEvent() == PaymentEnums.PAYMENT_DEVICE_READ_EVENT_EMV_EXECUTION_CANCELLED.getTag()) {
                        transactionData.setEmvCompleted(false);

                        transactionData.setDisplayMessage("Transaction Declined\n");
                        transactionData.setResponseMessage(response.message);
                        transactionData.setApprovedAmount(0.0);
                        context.setState(DisplayHandleState.getInstance());
                        context.getDisplay().showCardPrompt();
                    } else if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_SUCCESS.getValue()) {
                        // Only this branch marks the payment complete and records card as the auth
                        // mode.
                        transactionData.setPaymentStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_COMPLETE.getTag());
                        transactionData.setAuthMode(AuthMode.AUTH_MODE_CARD.getLabel());
                        transactionData.setDisplayMessage("Transaction Successful\n");
                        context.setState(TransactionDoneState.getInstance());
                        context.getDisplay().showDeclined();
                    } else {
                        // The entry type set by CardDetectionState must be non-null here. "02"
                        // gives a CVM result of "00", and any other value, for example "04", gives
                        // "03".
                        if (transactionData.getCardEntryType().equalsIgnoreCase("02")) {
                            transactionData.setCvmResult("00");
                        } else {
                            transactionData.setCvmResult("03");
                        }

                        transactionData.setErrorCode(response.data.getErrorCode());
                        // A PIN is needed only when this response's serial number equals "04", a
                        // signature is present and bit 0 of signature byte 3 is set. For example,
                        // byte 0x41 leads to PinEntryState and 0x40 to CryptoCloseState. The
                        // signature must have at least four bytes.
                        if (response.data.getSerialNumber().equals("04") && response.data.getSignature() != null && (response.data.getSignature()[3] & 0x01) == 1) {
                            // Enter Pin
                            context.setState(PinEntryState.getInstance());
                            context.getDisplay().showCancelled();
                        } else {
                            context.setState(CryptoCloseState.getInstance());
                            context.getDisplay().showTimeout();
                        }
                    }
                }
            } else {
                // A LOADING update whose device state matches none of the branches below leaves
                // the state unchanged.
                if (response.status == Resource.Status.LOADING) {
                    if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_CHIP_CARD_READ_ERROR.getValue()
                            || response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_CTLS_CARD_READ_ERROR.getValue()) {
                        AppLog.log(TAG, "Payment Credit Card Read Error - [" + response.message + "]");
                        // On a chip or contactless read error the card is retried through
                        // CardRetryState.
                        context.setState(CardRetryState.getInstance());
                        context.getDisplay().showIdleScreen();
                    } else if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_2_CTLS_CARDS.getValue()) {
                        AppLog.log(TAG, "Payment Multiple Credit Card Detected - [" + response.message + "]");
                        // The flag records that several contactless cards were presented, and
                        // CardRetryState takes over.
                        transactionData.setMultipleCardsDetected(true);
                        context.setState(CardRetryState.getInstance());
                        transactionData.setDisplayMessage("PLEASE PRESENT\n ONE CARD ONLY\n");
                        context.getDisplay().clearDisplay();
                    } else if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue() ||
                            response.data.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_MSR.getValue() ||
                            response.data.getDeviceState() == DeviceCode.DEVICE_STATE_WAITING_FOR_CTLS_RETAP.getValue() ||
                            response.data.getDeviceState() == DeviceCode.DEVICE_STATE_WAITING_FOR_MOBILE_CTLS_RETAP.getValue()) {
                        AppLog.log(TAG, "Payment CONTACTLESS_CREDIT_CARD_RETAP_OR_FALLBACK - " + response.data.getDeviceState());
                        transactionData.setRetap(true);
                        transactionData.setResponseMessage(response.message);
                        // Fallback or retap returns to detection without a display call; the retap
                        // flag marks the attempt.
                        context.setState(CardDetectionState.getInstance());
                    } else if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_CARD_REFERRAL.getValue() ||
                            response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue()) {
                        transactionData.setApproved(false);
                        transactionData.setApprovedAmount(0.0);
                        transactionData.setResponseMessage(response.message);
                        context.setState(DisplayHandleState.getInstance());
                        transactionData.setDisplayMessage("Transaction Declined\n");
                        context.getDisplay().showCardPrompt();
                    }
                } else {
                    // Any status other than SUCCESS or LOADING declines unconditionally, whatever
                    // its error code.
                    transactionData.setApproved(false);
                    transactionData.setApprovedAmount(0.0);
                    transactionData.setResponseMessage(response.message);
                    context.setState(DisplayHandleState.getInstance());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.getDisplay().showCardPrompt();
                }
            }
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }


}
