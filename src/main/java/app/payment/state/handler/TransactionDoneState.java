/*
 * Closes out an approved transaction. When the device reports a successful display-handling event
 * and the transaction status is accepted or complete, the state moves to ScreenIdleState and the
 * accepted screen is shown. Any other status or response leaves the state unchanged here.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import com.quarera.mpos.payment.common.PaymentEnums;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class TransactionDoneState implements PaymentState {
    private static final String TAG = "p";

    @SuppressLint("StaticFieldLeak")
    private static TransactionDoneState instance;

    private TransactionDoneState() {
        // private constructor
    }

    public static TransactionDoneState getInstance() {
        if (instance == null) {
            synchronized (TransactionDoneState.class) {
                if (instance == null) {
                    instance = new TransactionDoneState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        Resource response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        // Both the event and the status must match. The state is set before the accepted screen is
        // shown, so the log below reports ScreenIdleState.
        if (response.status == Resource.Status.SUCCESS && ((DeviceData) response.data).getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_HANDLE_DISPLAY.getTag()
                && (transactionData.getStatus() == PaymentEnums.PAYMENT_STATUS_TRANSACTION_ACCEPTED.getTag() || transactionData.getStatus() == PaymentEnums.PAYMENT_STATUS_TRANSACTION_COMPLETE.getTag())) {
            context.setState(ScreenIdleState.getInstance());
            context.getDisplay().showAccepted();
        }
        AppLog.log(TAG,
                ("Next State: " + context.getState().getClass() + ". Transaction Status - " + transactionData.getStatus()));
    }
}
