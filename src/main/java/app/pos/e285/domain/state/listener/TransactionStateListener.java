package app.pos.e285.domain.state.listener;

/**
 * The steps of a card transaction, as the transaction reports them to its display.
 */
public interface TransactionStateListener {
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
}
