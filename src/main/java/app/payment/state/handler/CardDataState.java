package app.payment.state.handler;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.mpos.error.MeterErrorCode;
import app.pos.e285.TransactionData;
import app.power.NetworkUtils;
import app.base.BaseApplication;
import ped.transaction.PedDeviceTransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentConstants;
import com.quarera.mpos.payment.common.PaymentEnums;
import com.quarera.mpos.payment.util.PaymentUtil;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import org.json.JSONObject;

@Instrumented
public class CardDataState implements PaymentState {
    /**
     * Tag passed to AppLog for this step's messages.
     */
    private static final String TAG = "a";
    @SuppressLint("StaticFieldLeak")
    private static CardDataState instance = null;

    private CardDataState() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing one.
     */
    public static CardDataState getInstance() {
        if(instance == null) {
            synchronized (CardDataState.class) {
                if(instance == null){
                    instance = new CardDataState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {

        // The response must already be set; its status is read with no null check.
        Resource<DeviceData> response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if (response.status == Resource.Status.SUCCESS) {
            // Acts only when the crypto-close event directly follows the encrypted data read. Any
            // other success event changes nothing, so the context stays in this step.
            if (response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_CRYPTO_CLOSE.getTag()
                    && response.data.getPreviousEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_ENCRYPTED_TRANSACTION_DATA_READ.getTag()) {

                // A fixed key id literal is stored for every payment that reaches this point.
                transactionData.setKeyId("Demo080417");
                // The key bytes are stored as Base64 with NO_WRAP, so the string has no line
                // breaks.
                transactionData.setEncodedKey(Base64.encodeToString(response.data.getKey(), Base64.NO_WRAP));
                // The cast assumes the device returned PedDeviceTransactionData for this event;
                // any other DeviceData subtype throws ClassCastException here.
                transactionData.setObfuscatedPan(((PedDeviceTransactionData)response.data).getObfuscatedPan());
                transactionData.setErrorCode(response.data.getErrorCode());
                transactionData.setStatus(response.data.getStatus());

                // Entry modes are compared with enum ordinals, so reordering PAYMENT_ENTRY_MODES
                // changes which branch a stored mode takes.
                int entryMode = transactionData.getEntryMode();
                if ((entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.EMV_CONTACT_CHIP_PIN_ONLINE.ordinal())
                        || (entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.CTLS_CHIP_PIN_ONLINE.ordinal())) {
                    // The IV and the raw response are copied as hex only for online-PIN entries,
                    // whether contact or contactless.
                    transactionData.setIv(PaymentUtil.ToHexString(response.data.getIv()));
                    transactionData.setRawResponse(PaymentUtil.ToHexString(response.data.getRawResponse()));
                }

                // Every mode except the two non-EMV contactless ones gets EMV data, trailer,
                // payload, header and error message. For example, NON_EMV_CTLS_EMV_TERMINAL skips
                // this block.
                if (!((entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.NON_EMV_CTLS_NON_EMV_TERMINAL.ordinal())
                        || (entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.NON_EMV_CTLS_EMV_TERMINAL.ordinal()))){
                    transactionData.setEmvData(PaymentUtil.ToHexString(((PedDeviceTransactionData) response.data).getEmvData()));
                    transactionData.setTrailer(PaymentUtil.ToHexString(response.data.getTrailer()));
                    transactionData.setPayload(PaymentUtil.ToHexString(response.data.getPayload()));
                    transactionData.setHeader(PaymentUtil.ToHexString(response.data.getHeader()));
                    transactionData.setErrorMessage(response.data.getErrorMessage());

                }

                // Connectivity is checked at the moment this step runs, using the application
                // context.
                if (NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
                    transactionData.setDisplayMessage("\n Authorising Transaction\n  Please Wait...");
                    // The next state is installed before the display is called, so the context
                    // already points at ApprovalResultState if that call leads to more processing.
                    context.setState(ApprovalResultState.getInstance());
                    context.getDisplay().showProcessing();
                } else {
                    transactionData.setPaymentStatus(PaymentEnums.PAYMENT_STATUS_CONNECTION_OFFLINE.getTag());
                    // Nothing is put into this object before it is passed to the display below.
                    JSONObject json = new JSONObject();

                    // Offline, an EMV-terminal swipe or a swipe fallback is declined outright.
                    if (entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.SWIPE_EMV_TERMINAL.ordinal() ||
                            entryMode == PaymentConstants.PAYMENT_ENTRY_MODES.SWIPE_FALLBACK.ordinal()) {
                        transactionData.setDisplayMessage("Transaction Declined\n");
                        context.setState(DisplayHandleState.getInstance());
                        context.getDisplay().showCardPrompt();
                    } else {
                        // The contact chip modes get showText; all other modes get
                        // showMerchantName. Both branches move to OnlineAuthState.
                        if (transactionData.getEntryMode() == PaymentConstants.PAYMENT_ENTRY_MODES.EMV_CONTACT_CHIP_PIN_ONLINE.ordinal() ||
                                transactionData.getEntryMode() == PaymentConstants.PAYMENT_ENTRY_MODES.EMV_CONTACT_CHIP_PIN_OFFLINE.ordinal() ||
                                transactionData.getEntryMode() == PaymentConstants.PAYMENT_ENTRY_MODES.CONTACT_CHIP_READ.ordinal()) {
                            context.setState(OnlineAuthState.getInstance());
                            context.getDisplay().showText(JSONObjectInstrumentation.toString(json));
                        } else {
                            context.setState(OnlineAuthState.getInstance());
                            context.getDisplay().showMerchantName(JSONObjectInstrumentation.toString(json));
                        }
                    }
                }

            }
        } else {
            // This covers every status other than SUCCESS. All three error codes are recorded as
            // DEVICE_ERROR_DATA_READ, and any other code leaves the state unchanged.
            if (response.extra == MeterErrorCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getCode()
                    || response.extra == MeterErrorCode.DEVICE_ERROR_COMMAND_EXECUTION.getCode()
                    || response.extra == MeterErrorCode.DEVICE_ERROR_DATA_READ.getCode()) {
                transactionData.setDeviceErrorCode(MeterErrorCode.DEVICE_ERROR_DATA_READ.getCode());
                transactionData.setApproved(false);
                transactionData.setApprovedAmount(0.0);
                transactionData.setResponseMessage(response.message);
                context.setState(DisplayHandleState.getInstance());
                transactionData.setDisplayMessage("Transaction Declined\n");
                context.getDisplay().showCardPrompt();
            }


        }
        // If no branch switched the state, this logs CardDataState itself.
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }


}
