package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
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
        ApprovalResultState.handleEmvOutcome(context, TAG,
                PaymentEnums.PAYMENT_STATUS_TRANSACTION_COMPLETE.getTag(), "Transaction Successful\n");
    }
}
