/*
 * Each call reads the latest device response held by the context and then moves on, declines or
 * leaves the state as it is. The handler keeps no transaction data of its own, so its one shared
 * instance serves every context.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import app.sdi.model.DeviceCode;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;

/**
 * Waits for the crypto close that ends the encrypted PIN read following the card result. Then the
 * card's encrypted data is read, whose crypto close CardDataState handles; an error declines.
 */
public class CryptoCloseState implements PaymentState {
    private static final String TAG = "c";
    @SuppressLint("StaticFieldLeak")
    private static CryptoCloseState instance = null;

    private CryptoCloseState() {

    }

    public static CryptoCloseState getInstance() {
        if(instance == null) {
            synchronized (CryptoCloseState.class) {
                if(instance == null){
                    instance = new CryptoCloseState();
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
            // Both events must match. A crypto close after any other command leaves the state
            // unchanged, and so does any other successful response.
            if (response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_CRYPTO_CLOSE.getTag()
                    && response.data.getPreviousEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENCRYPTED_PIN_READ.getTag()) {
                context.setState(CardDataState.getInstance());
                context.getDisplay().showProgress(response.data.getErrorCode());
            }
        } else if (response.status != Resource.Status.LOADING) {
            transactionData.setApproved(false);
            transactionData.setApprovedAmount(0.0);
            transactionData.setResponseMessage(response.message);
            // The state changes before the display call, so the log line below reports
            // DisplayHandleState.
            context.setState(DisplayHandleState.getInstance());
            transactionData.setDisplayMessage("Transaction Declined\n");
            context.getDisplay().showCardPrompt();
        }
        // Logs whichever state is current, which is the unchanged one when the response was not
        // acted on.
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
