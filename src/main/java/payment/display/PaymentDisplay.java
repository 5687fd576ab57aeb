/*
 * Declares the display operations a payment device must offer: idle, processing, prompt and result
 * screens, text and message codes, progress, and setters for amount, tax, cashback and merchant
 * name. The interface itself keeps no state and requires no call order.
 */
package payment.display;

/**
 * Interface to describe the behaviour common to all payment device displays.
 */

public interface PaymentDisplay {

    void showIdleScreen();

    void showProcessing();

    void clearDisplay();

    void showAccepted();

    void showMessageCode(int messageCode);

    void dismissPrompt();

    void showRetry();

    void showComplete();

    void showCancelled();

    void showProgress(int pct);

    void setAmount(Double amount);

    void setAmountAndTax(Double amount, int tax);

    void showCardPrompt();

    void showText(String text);

    void showDeclined();

    void showTimeout();

    void showInsertCard();

    void showSwipeCard();

    void setCashbackAmount(Double cashbackAmount, int currencyNumeric);

    void showMerchantName(String merchantName);

}
