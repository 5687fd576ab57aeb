/*
 * Runs after a card read problem and waits for the card to be removed or for the display to be
 * handled. On either of those success events it flags a card retry, recomputes the amount, picks
 * the DEFAULT or RETRY route and returns to CardDetectionState while the display shows the amount
 * and the route. An aborted or cancelled EMV read reported while loading declines and moves to
 * DisplayHandleState. So does any failure other than a cancelled transaction.
 */
package app.payment.state.handler;

import android.annotation.SuppressLint;

import app.mpos.config.TripType;
import app.mpos.error.MeterErrorCode;
import app.pos.e285.TransactionData;
import app.payment.state.PaymentState;
import app.payment.state.context.PaymentContext;
import device.data.DeviceData;
import app.sdi.model.RouteType;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import com.quarera.mpos.payment.common.PaymentEnums;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class CardRetryState implements PaymentState {
    private static final String TAG = "c";
    @SuppressLint("StaticFieldLeak")
    private static CardRetryState instance = null;

    private CardRetryState() {

    }

    public static CardRetryState getInstance() {
        if(instance == null) {
            synchronized (CardRetryState.class){
                if(instance == null){
                    instance = new CardRetryState();
                }
            }
        }
        return instance;
    }

    @Override
    public void handle(PaymentContext context) {

        Resource<DeviceData> response = context.getResponse();
        TransactionData transactionData = context.getTransactionData();
        if(response.status == Resource.Status.SUCCESS){
            if(response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_CT_CARD_REMOVAL.getTag()
                    || response.data.getCurrentEvent() == PaymentEnums.PAYMENT_DEVICE_COMMAND_HANDLE_DISPLAY.getTag()){
                AppLog.log(TAG, "Payment CREDIT_CARD_RETRY - " + response.data.getCurrentEvent());
                // TransactionResultState clears this flag again once the device reports an
                // outcome.
                transactionData.setCardRetry(true);
                Double amount;
                // The amount is derived as in CardDetectionState: fare plus tip for credit trips,
                // stored as the total, otherwise the charge amount.
                if(transactionData.getTripType() == TripType.TRIP_TYPE_CREDIT.getCode()){
                    amount = transactionData.getFareAmount() + transactionData.getTipAmount();
                    transactionData.setTotalAmount(amount);
                } else {
                    amount = transactionData.getChargeAmount();
                }
                AppLog.log(TAG, "cardDetectionError: Amount and tips - " + amount);
                // The route depends on the separate isRetry flag, not on the cardRetry flag set
                // above.
                int routeType = RouteType.DEFAULT.getCode();
                if(transactionData.isRetry()){
                    routeType = RouteType.RETRY.getCode();
                }
                context.setState(CardDetectionState.getInstance());
                context.getDisplay().setAmountAndTax(amount, routeType);
            }
        } else {
            if(response.status == Resource.Status.LOADING){
                // The message is recorded on every loading update, including those that do not
                // decline.
                transactionData.setResponseMessage(response.message);

                if(response.data.getReadEvent() == PaymentEnums.PAYMENT_DEVICE_READ_EVENT_EMV_EXECUTION_ABORTED.getTag() ||
                        response.data.getReadEvent() == PaymentEnums.PAYMENT_DEVICE_READ_EVENT_EMV_EXECUTION_CANCELLED.getTag()){
                    transactionData.setApproved(false);
                    transactionData.setApprovedAmount(0.0);
                    context.setState(DisplayHandleState.getInstance());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.getDisplay().showCardPrompt();
                }
            } else{
                // A cancelled-transaction failure is ignored: the state stays CardRetryState and
                // nothing is shown.
                if(response.extra != MeterErrorCode.DEVICE_ERROR_TRANSACTION_CANCELLED.getCode()){
                    AppLog.log(TAG, "Payment CREDIT_CARD_RETRY_FAIL - " + response.data);
                    context.setState(DisplayHandleState.getInstance());
                    transactionData.setDisplayMessage("Transaction Declined\n");
                    context.getDisplay().showCardPrompt();
                }
            }
        }
        AppLog.log(TAG, "Next State: " + context.getState().getClass().getSimpleName());
    }
}
