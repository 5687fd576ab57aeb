/*
 * Completes the return to idle. When the device confirms a successful idle-screen event, the
 * transaction is marked inactive, its amount is zeroed, the state becomes PassThroughState and the
 * prompt is dismissed. Any other response leaves the state and the transaction as they are, and
 * only the log line runs.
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
public class IdleReturnState implements PaymentState {
    private static final String TAG = "o";

    @SuppressLint("StaticFieldLeak")
    private static IdleReturnState instance;

    private IdleReturnState() {
        // private constructor
    }

    public static IdleReturnState getInstance() {
        if (instance == null) {
            synchronized (IdleReturnState.class) {
                if (instance == null) {
                    instance = new IdleReturnState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        Resource response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        // DisplayHandleState moves here after it reactivates a declined or timed-out transaction
        // and restores its base amount. This step clears that active flag and that amount again.
        if (response.status == Resource.Status.SUCCESS && ((DeviceData) response.data).getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_DISPLAY_IDLE_SCREEN.getTag()) {
            if (transactionData.isActive()) {
                transactionData.setActive(false);
            }
            // The double amount is compared with zero, so any non-zero value, such as 12.5, is
            // reset to 0.0.
            if (transactionData.getAmount() != 0) {
                transactionData.setAmount(0.0);
            }
            context.setState(PassThroughState.getInstance());
            context.getDisplay().dismissPrompt();
        }
        AppLog.log(TAG,
                ("Next State: " + context.getState().getClass() + ". Transaction Status - " + transactionData.getStatus()));
    }
}
