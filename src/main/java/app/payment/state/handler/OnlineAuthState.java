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
 * Reached while offline with a chip card: the device completes the EMV step without the host. Only
 * a successful device state accepts; anything else declines.
 */
public class OnlineAuthState implements PaymentState {
    private static final String TAG = "o";
    @SuppressLint("StaticFieldLeak")
    private static OnlineAuthState instance = null;

    private OnlineAuthState() {

    }

    public static OnlineAuthState getInstance() {
        if(instance == null) {
            synchronized (OnlineAuthState.class) {
                if(instance == null){
                    instance = new OnlineAuthState();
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
            if (response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CT_TRANSACTION_ONLINE.getTag()
                    || response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CTLS_TRANSACTION_ONLINE.getTag()) {
                transactionData.setResponseMessage(response.message);
                if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_SUCCESS.getValue()) {
                    transactionData.setApproved(true);
                    transactionData.setStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_COMPLETE.getTag());
                    transactionData.setDisplayMessage("Transaction Successful\n");
                    context.setState(TransactionDoneState.getInstance());
                    context.getDisplay().showAccepted();
                } else {
                    transactionData.setApproved(false);
                    transactionData.setApprovedAmount(0.0);
                    transactionData.setStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_DECLINED.getTag());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.setState(DisplayHandleState.getInstance());
                    context.getDisplay().showDeclined();
                }
            }
        } else if (response.status != Resource.Status.LOADING) {
            transactionData.setApproved(false);
            transactionData.setApprovedAmount(0.0);
            transactionData.setResponseMessage(response.message);
            transactionData.setStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_DECLINED.getTag());
            context.setState(DisplayHandleState.getInstance());
            transactionData.setDisplayMessage("Transaction Declined\n");
            context.getDisplay().showCardPrompt();
        }
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
