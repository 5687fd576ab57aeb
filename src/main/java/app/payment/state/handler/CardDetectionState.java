/*
 * Handles the responses to the card detection command. On success it stores the device's serial
 * number field as the card entry type and branches on it. The codes "01" and "04" go to
 * TransactionResultState with different screens, and any other code goes to CardDataState. While
 * loading, a card-detected notice computes the amount and shows it without changing state. A
 * failure with a command, read or timeout error declines and moves to DisplayHandleState.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.mpos.config.TripType;
import app.mpos.error.MeterErrorCode;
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
public class CardDetectionState implements PaymentState {
    private static final String TAG = "d";
    @SuppressLint("StaticFieldLeak")
    private static CardDetectionState instance = null;

    private CardDetectionState() {

    }

    public static CardDetectionState getInstance(){
        if(instance == null) {
            synchronized (CardDetectionState.class){
                if(instance == null){
                    instance = new CardDetectionState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {

        Resource<DeviceData> response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if(response.status == Resource.Status.SUCCESS){
            if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_CARD_DETECTION.getTag()){
                // The entry type comes from getSerialNumber; a null value would make the
                // equalsIgnoreCase calls below throw.
                transactionData.setCardEntryType(response.data.getSerialNumber());
                if (transactionData.getCardEntryType().equalsIgnoreCase("01")) {
                    context.setState(TransactionResultState.getInstance());
                    context.getDisplay().showRetry();
                } else if(transactionData.getCardEntryType().equalsIgnoreCase("04")){
                    context.setState(TransactionResultState.getInstance());
                    context.getDisplay().showSwipeCard();

                } else {
                    // Any other entry type, such as "02", goes to CardDataState, and the display
                    // shows the device's error code.
                    context.setState(CardDataState.getInstance());
                    context.getDisplay().showMessageCode(response.data.getErrorCode());
                }
            }
        } else {
            // A LOADING response is a progress update. It never changes the state, so the next
            // response is handled here again.
            if (response.status == Resource.Status.LOADING) {
                if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_CARD_DETECTION.getTag()){
                    if(response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_EMV_MSR_CARD_DETECTED.getValue()){
                        Double amount;
                        // For credit trips the total is fare plus tip and is stored back, so a
                        // fare of 20.0 and a tip of 3.5 give 23.5. Other trip types show the
                        // charge amount and leave the total untouched.
                        if(transactionData.getTripType() == TripType.TRIP_TYPE_CREDIT.getCode()){
                            amount = transactionData.getFareAmount() + transactionData.getTipAmount();
                            transactionData.setTotalAmount(amount);
                        } else {
                            amount = transactionData.getChargeAmount();
                        }
                        AppLog.log(TAG, "cardDetection: Amount and tips - " + amount);
                        context.getDisplay().setAmount(amount);
                    }
                }

            } else {
                // The three codes come from two sources: two DeviceCode values and one
                // PaymentEnums timeout tag. All are recorded as a data read error, and other
                // failure codes leave the state unchanged.
                if(response.extra == DeviceCode.DEVICE_ERROR_COMMAND_EXECUTION.getValue() || response.extra == DeviceCode.DEVICE_ERROR_DATA_READ.getValue()
                        || response.extra == PaymentEnums.PAYMENT_ERROR_DEVICE_RESPONSE_TIMEOUT.getTag()){
                    transactionData.setDeviceErrorCode(MeterErrorCode.DEVICE_ERROR_DATA_READ.getCode());
                    transactionData.setResponseMessage(response.message);
                    context.setState(DisplayHandleState.getInstance());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.getDisplay().showCardPrompt();
                }

            }
        }
        // Logs CardDetectionState itself when the response caused no transition.
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }

}
