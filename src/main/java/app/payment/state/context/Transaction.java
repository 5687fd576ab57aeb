package app.payment.state.context;

import app.pos.e285.TransactionData;
import app.pos.e285.domain.state.listener.TransactionStateListener;

/**
 * The payment context of one E285 connection. Its display is the listener that hears the
 * transaction's steps; a host reply moves it on like a device response does.
 */
public class Transaction extends PaymentContext {

    private TransactionStateListener stateListener;

    public TransactionData getTransactionDetails() {
        return getTransactionData();
    }

    public void setDisplay(TransactionStateListener stateListener) {
        this.stateListener = stateListener;
        super.setDisplay(stateListener);
    }

    public TransactionStateListener getStateListener() {
        return stateListener;
    }

    /**
     * Runs the current state with the details the host reply has filled in.
     */
    public void moveToNextState() {
        process();
    }
}
