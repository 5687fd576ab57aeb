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
 * Waits for the device to finish the online EMV step after authorisation. A successful device state
 * accepts the transaction and moves to TransactionDoneState; any other outcome declines.
 */
public class ApprovalResultState implements PaymentState {
    private static final String TAG = "a";
    @SuppressLint("StaticFieldLeak")
    private static ApprovalResultState instance = null;

    private ApprovalResultState() {

    }

    public static ApprovalResultState getInstance() {
        if(instance == null) {
            synchronized (ApprovalResultState.class) {
                if(instance == null){
                    instance = new ApprovalResultState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        handleEmvOutcome(context, TAG, PaymentEnums.PAYMENT_STATUS_TRANSACTION_ACCEPTED.getTag(), "Transaction Approved\n");
    }

    /**
     * The online EMV step's outcome, shared with OnlineAuthState: a successful device state accepts with
     * the given status and message and moves to TransactionDoneState; any other outcome declines.
     */
    static void handleEmvOutcome(PaymentContext context, String tag, int acceptedStatus, String acceptedMessage) {
        Resource<DeviceData> response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if (response.status == Resource.Status.SUCCESS) {
            if (response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CT_TRANSACTION_ONLINE.getTag()
                    || response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CTLS_TRANSACTION_ONLINE.getTag()) {
                transactionData.setResponseMessage(response.message);
                if (response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_SUCCESS.getValue()) {
                    transactionData.setApproved(true);
                    transactionData.setStatus(acceptedStatus);
                    transactionData.setDisplayMessage(acceptedMessage);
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
        AppLog.log(tag, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
