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
 * The idle state: device responses pass through without changing the transaction. A new payment
 * leaves it when its caller sets the card detection state.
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
        // Nothing to do: responses outside a transaction are only logged.
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
