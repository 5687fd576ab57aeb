/*
 * Holds what one payment flow shares: the current step, the latest device response, the
 * transaction record and the display. A caller stores a response with setResponse and then calls
 * process, which hands this context to the current step. That step reads the response, fills the
 * transaction data, may install the next step and drives the display.
 */
package app.payment.state.context;

import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import payment.display.PaymentDisplay;
import app.payment.state.handler.PassThroughState;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;

public class PaymentContext {

    private PaymentState state;
    private Resource<DeviceData> response;
    private TransactionData transactionData;
    private PaymentDisplay display;


    public PaymentContext() {
        // The flow starts in PassThroughState with no response and no display, so both must be set
        // before a step that reads them runs.
        this.state = PassThroughState.getInstance();
        this.response = null;
        this.transactionData = new TransactionData();
        this.display = null;
    }

    public Resource<DeviceData> getResponse() {
        return response;
    }

    public PaymentState getState() {
        return state;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    public PaymentDisplay getDisplay() {
        return display;
    }

    public void process() {
        state.handle(this);
    }

    public void setResponse(Resource<DeviceData> response) {
        this.response = response;
    }

    public void setState(PaymentState state) {
        this.state = state;
    }

    public void setTransactionData(TransactionData transactionData){
        this.transactionData = transactionData;
    }

    public void setDisplay(PaymentDisplay display) {
        this.display = display;
    }
}
