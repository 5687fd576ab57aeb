/*
 * One payment step that reacts to the context's current device response.
 */
package app.payment.state;

import app.payment.state.context.PaymentContext;

public interface PaymentState {

    void handle(PaymentContext context);
}
