/*
 * Picks the next payment state after a successful display-handling event from the device. A
 * declined or timed-out transaction loses its accepted flag. If that transaction was also
 * inactive, it is reactivated, given back its base amount and sent to IdleReturnState with the
 * complete screen. Any other inactive transaction is set to idle status and sent to
 * PassThroughState with the prompt dismissed. An active transaction keeps the current state.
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
public class DisplayHandleState implements PaymentState {
    private static final String TAG = "n";

    @SuppressLint("StaticFieldLeak")
    private static DisplayHandleState instance;

    private DisplayHandleState() {
        // private constructor
    }

    /**
     * Creates the one shared handler lazily under the class lock. The class has no fields, so all
     * per-transaction data lives in the context passed to handle.
     */
    public static DisplayHandleState getInstance() {
        if (instance == null) {
            synchronized (DisplayHandleState.class) {
                if (instance == null) {
                    instance = new DisplayHandleState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        Resource response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        // The cast of response.data runs only after the status check passes, so an error response
        // never reaches it.
        if (response.status == Resource.Status.SUCCESS && ((DeviceData) response.data).getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_HANDLE_DISPLAY.getTag()) {
            if (transactionData.getStatus() == PaymentEnums.PAYMENT_STATUS_TRANSACTION_DECLINED.getTag() || transactionData.getStatus() == PaymentEnums.PAYMENT_STATUS_TRANSACTION_TIMEOUT.getTag()) {
                transactionData.setAccepted(false);
                if (!transactionData.isActive()) {
                    transactionData.setActive(true);
                    transactionData.setAmount(transactionData.getBaseAmount());
                    context.setState(IdleReturnState.getInstance());
                    context.getDisplay().showComplete();
                }
            } else if (!transactionData.isActive()) {
                if (transactionData.getStatus() != PaymentEnums.PAYMENT_STATUS_IDLE.getTag()) {
                    transactionData.setStatus(PaymentEnums.PAYMENT_STATUS_IDLE.getTag());
                }
                context.setState(PassThroughState.getInstance());
                context.getDisplay().dismissPrompt();
            }
        }
        // Logs whichever state is now set, which is still this handler when no branch matched.
        AppLog.log(TAG,
                ("Next State: " + context.getState().getClass() + ". Transaction Status - " + transactionData.getStatus()));
    }
}
