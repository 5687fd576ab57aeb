package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.card.codes.CodeMapper;
import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import app.sdi.model.DeviceCode;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waits for the host's reply to the authorisation request (the device marks the details completed and
 * moves the transaction on), hands it to the card for the online EMV step, then waits for that step. A
 * successful device state accepts the transaction and moves to TransactionDoneState; any other outcome
 * declines.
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
        TransactionData transactionData = context.getTransactionData();
        if (transactionData.isCompleted()) {
            transactionData.setCompleted(false);
            // The host's action code: 000 to 002 approve (see CodeMapper).
            JSONObject serverData = new JSONObject();
            try {
                if (!transactionData.isTimedOut() && "00".equals(CodeMapper.mapCode(transactionData.getResponseCode()))) {
                    serverData.put("Success", "true");
                }
                serverData.put("ActionCode", transactionData.getResponseCode());
                serverData.put("ApprovalCode", transactionData.getAuthCode());
            } catch (JSONException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
            // A chip card ("01") goes on online by contact, any other by contactless.
            if ("01".equalsIgnoreCase(transactionData.getCardEntryType())) {
                context.getDisplay().showText(serverData.toString());
            } else {
                context.getDisplay().showMerchantName(serverData.toString());
            }
            return;
        }
        handleEmvOutcome(context, TAG, PaymentEnums.PAYMENT_STATUS_TRANSACTION_ACCEPTED.getTag(), "Transaction Approved\n");
    }

    /**
     * The online EMV step's outcome, shared with OnlineAuthState: a successful device state accepts with
     * the given status and message and moves to TransactionDoneState; any other outcome but a LOADING update
     * that is neither the card's failure nor its referral declines.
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
                    // Reports the success (the display's step for it, as TransactionResultState's offline success).
                    context.getDisplay().showDeclined();
                } else {
                    transactionData.setApproved(false);
                    transactionData.setApprovedAmount(0.0);
                    transactionData.setStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_DECLINED.getTag());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.setState(DisplayHandleState.getInstance());
                    context.getDisplay().showCardPrompt();
                }
            }
        } else if (response.status != Resource.Status.LOADING
                || response.data.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue()
                || response.data.getDeviceState() == DeviceCode.DEVICE_STATE_CARD_REFERRAL.getValue()) {
            // As TransactionResultState reads it, a card's failure or referral (a LOADING update) declines too.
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
