package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import app.sdi.model.RouteType;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;

/**
 * The idle state: device responses pass through without changing the transaction, until the reader
 * has set up a new transaction (the payment service sends no card detection with the setup); then
 * the card detection for its amount starts.
 */
public class PassThroughState implements PaymentState {
    private static final String TAG = "p";
    @SuppressLint("StaticFieldLeak")
    private static PassThroughState instance = null;

    private PassThroughState() {

    }

    public static PassThroughState getInstance() {
        if(instance == null) {
            synchronized (PassThroughState.class) {
                if(instance == null){
                    instance = new PassThroughState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        Resource<DeviceData> response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if (response.status == Resource.Status.SUCCESS
                && response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_EMV_CTLS_TRANSACTION_SETUP.getTag()) {
            context.setState(CardDetectionState.getInstance());
            context.getDisplay().setCashbackAmount(transactionData.getAmount(), RouteType.DEFAULT.getCode());
        }
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
