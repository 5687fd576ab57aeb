/*
 * Adapts the transaction steps to PaymentDisplay: each of the twenty overridden display methods
 * gets a default body that forwards to exactly one of the twenty step methods, passing its
 * arguments on unchanged. Each step is reached by exactly one display method. An implementer
 * writes only the steps, and display calls arrive there. Overriding a display default replaces its
 * forwarding for that implementer.
 */
package app.pos.e285.domain.state.listener;

import payment.display.PaymentDisplay;

/**
 * The steps of a card transaction, as the transaction reports them to its display. The transaction states
 * (app.payment.state.handler) call them under their display names, paired by the step each state starts
 * next and by parameters.
 */
public interface TransactionStateListener extends PaymentDisplay {
    void onTransactionReversal();
    void onCardContactlessDetected();
    void onTransactionFailure();
    void onCardRemove();
    void onCardPinRead();
    void onCardGetPin();
    void onSelectPaymentType();
    void onCardDetection(Double amount);
    void onCardDetectionRetry(Double amount, int retry);
    void onTipSelection(Double amount, int retry);
    void onTransactionSuccess();
    void onTransactionComplete();
    void onCardDataRead(int posEntryMode);
    void onCardContactlessContinueOnline(String serverData);
    void onCardContactDetected();
    void onCardContactContinueOnline(String serverData);
    void onCardMSRDetected(int posEntryMode);
    void onCardReadError();
    void onTransactionAuthorize();
    void onMultipleCTLSCardDetected();

    @Override
    default void showIdleScreen() { onCardReadError(); }

    @Override
    default void showProcessing() { onTransactionAuthorize(); }

    @Override
    default void clearDisplay() { onMultipleCTLSCardDetected(); }

    @Override
    default void showAccepted() { onTransactionComplete(); }

    /**
     * The message code arrives as the posEntryMode argument as is; no mapping happens on the way.
     */
    @Override
    default void showMessageCode(int messageCode) { onCardMSRDetected(messageCode); }

    @Override
    default void dismissPrompt() { onCardRemove(); }

    @Override
    default void showRetry() { onCardContactDetected(); }

    @Override
    default void showComplete() { onSelectPaymentType(); }

    @Override
    default void showCancelled() { onCardGetPin(); }

    /**
     * The progress value is passed on as posEntryMode unscaled and unchecked, so 50 arrives as 50.
     */
    @Override
    default void showProgress(int pct) { onCardDataRead(pct); }

    @Override
    default void setAmount(Double amount) { onCardDetection(amount); }

    /**
     * The tax value is handed over as the retry count argument.
     */
    @Override
    default void setAmountAndTax(Double amount, int tax) { onCardDetectionRetry(amount, tax); }

    @Override
    default void showCardPrompt() { onTransactionFailure(); }

    /**
     * The text is passed on as serverData unchanged.
     */
    @Override
    default void showText(String text) { onCardContactContinueOnline(text); }

    @Override
    default void showDeclined() { onTransactionSuccess(); }

    @Override
    default void showTimeout() { onCardPinRead(); }

    @Override
    default void showInsertCard() { onTransactionReversal(); }

    @Override
    default void showSwipeCard() { onCardContactlessDetected(); }

    /**
     * currencyNumeric arrives as the retry argument of onTipSelection.
     */
    @Override
    default void setCashbackAmount(Double cashbackAmount, int currencyNumeric) { onTipSelection(cashbackAmount, currencyNumeric); }

    @Override
    default void showMerchantName(String merchantName) { onCardContactlessContinueOnline(merchantName); }
}
