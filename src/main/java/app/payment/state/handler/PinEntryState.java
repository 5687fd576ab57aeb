/*
 * Handles the response to the PIN entry command. A success moves on to CryptoCloseState. A loading
 * or failed response for the same command records the message and declines through
 * DisplayHandleState. Responses for any other command leave the state as it is.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class PinEntryState implements PaymentState {
    private static final String TAG  =  "e";
    @SuppressLint("StaticFieldLeak")
    private static PinEntryState instance = null;

    private PinEntryState() {

    }

    public static PinEntryState getInstance() {
        if(instance == null) {
            synchronized (PinEntryState.class) {
                if(instance == null){
                    instance = new PinEntryState();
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
            if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENTRY_PIN.getTag()){
                // This is the same next step TransactionResultState takes when no PIN is needed.
                context.setState(CryptoCloseState.getInstance());
                context.getDisplay().showTimeout();
            }
        } else if(response.status == Resource.Status.LOADING){
            if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENTRY_PIN.getTag()){
                transactionData.setResponseMessage(response.message);
                transactionData.setDisplayMessage("Transaction Declined\n");
                context.setState(DisplayHandleState.getInstance());
                context.getDisplay().showCardPrompt();
            }
        } else {
            if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENTRY_PIN.getTag()){
                transactionData.setResponseMessage(response.message);
                transactionData.setDisplayMessage("Transaction Declined\n");
                context.setState(DisplayHandleState.getInstance());
                context.getDisplay().showCardPrompt();
            }
        }
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
