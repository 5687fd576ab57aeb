/*
 * Waits for the device to report a successful idle-screen event, then hands control to
 * PassThroughState. It does not touch the transaction or the display. TransactionDoneState moves
 * here when it shows the accepted screen.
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
public class ScreenIdleState implements PaymentState {
    private static final String TAG = "m";

    @SuppressLint("StaticFieldLeak")
    private static ScreenIdleState instance;

    private ScreenIdleState() {
        // private constructor
    }

    /**
     * Created lazily under the class lock on first request. The class has no fields, so one
     * instance can serve every context.
     */
    public static ScreenIdleState getInstance() {
        if (instance == null) {
            synchronized (ScreenIdleState.class) {
                if (instance == null) {
                    instance = new ScreenIdleState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {
        Resource response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if (response.status == Resource.Status.SUCCESS && ((DeviceData) response.data).getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_DISPLAY_IDLE_SCREEN.getTag()) {
            context.setState(PassThroughState.getInstance());
        }
        // Unlike the other handlers' log lines, this one prints only the simple class name of the
        // state.
        AppLog.log(TAG,
                ("Next State: " + context.getState().getClass().getSimpleName() + ". Transaction Status - " + transactionData.getStatus()));
    }


}
