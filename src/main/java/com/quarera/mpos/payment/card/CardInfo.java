/*
 * Holds the state of one card payment as a mutable bean: amounts, status codes, card and track
 * data, key serial numbers, EMV data, host response values, and where and when the payment took
 * place. Each field is read and written only through its own getter and setter, with no
 * validation, conversion or cross-field logic. Callers fill the object step by step and must keep
 * related fields consistent themselves.
 */
package com.quarera.mpos.payment.card;

public class CardInfo {

    private final static String LOGGING_TAG = "CardInfo";

    /**
     * Amounts are plain doubles that default to 0.0, so a never-set amount reads the same as an
     * explicit zero. Binary floating point holds values such as 0.10 only approximately.
     */
    private double paidAmount;
    private double tipAmount;
    private double balance;

    /**
     * Status and code fields are bare ints with no range check. Each starts at 0 until its setter
     * runs, so a 0 cannot be told apart from unset.
     */
    private int processingStatus;
    private int transactionStatus;
    private String transactionId;

    /**
     * Card number, owner and expiry are stored as given. Nothing here checks their format or
     * compares the length against PaymentConstants.CARD_NUMBER_LENGTH.
     */
    private String cardNumber;
    private String cardOwner;
    private String cardExpDate;
    private String ksn;

    /**
     * The track KSN and track data each come in a String form and a byte[] form, stored in
     * separate fields. Setting one form never updates or clears the other.
     */
    private String track1KSNString;
    private String track2KSNString;

    /**
     * Byte array setters keep the caller's array reference, and getters hand that same reference
     * back. A change made to the array after setTrack1KSN, for example, is therefore visible
     * through getTrack1KSN.
     */
    private byte[] track1KSN;
    private byte[] track2KSN;

    private String track1DataString;
    private String track2DataString;

    private byte[] track1Data;
    private byte[] track2Data;


    private String keyId;

    private int terminalStatus;

    private String acquirer;
    private int actionCode;

    private String authCode;
    private String valCode;
    /**
     * The PIN is kept as a plain String like every other field and is returned unchanged by
     * getPin.
     */
    private String pin;

    /**
     * emvString and emv are independent in the same way as the track fields.
     */
    private String emvString;
    private byte[] emv;

    private String signature;
    private int rfCode;

    /**
     * Coordinates default to 0.0, 0.0 and the timestamp to 0 until they are set.
     */
    private double paymentLatitude;
    private double paymentLongitude;
    private long paymentTimestamp;

    private String trRefNum;

    /**
     * The response EMV exists only as a String, unlike the request-side EMV, which has both String
     * and byte[] fields.
     */
    private String responseEmv;
    private String responseMessage;

    /**
     * Leaves every field at its Java default (null, 0 or 0.0). The object is filled in afterwards
     * through the setters.
     */
    public CardInfo(){}

    public String getAcquirer() {
        return acquirer;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public double getBalance() {
        return balance;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public byte[] getEmv() {
        return emv;
    }

    public String getEmvString() {
        return emvString;
    }

    public String getKeyId() {
        return keyId;
    }

    /**
     * ksn is separate from the per-track KSN fields, and no method derives one from the others.
     */
    public String getKsn() {
        return ksn;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getPaymentLatitude() {
        return paymentLatitude;
    }

    public double getPaymentLongitude() {
        return paymentLongitude;
    }

    public long getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public String getPin() {
        return pin;
    }

    public int getProcessingStatus() {
        return processingStatus;
    }

    public String getResponseEmv() {
        return responseEmv;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getRfCode() {
        return rfCode;
    }

    public String getSignature() {
        return signature;
    }

    public int getTerminalStatus() {
        return terminalStatus;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public String getTrRefNum() {
        return trRefNum;
    }

    public byte[] getTrack1Data() {
        return track1Data;
    }

    public String getTrack1DataString() {
        return track1DataString;
    }

    public byte[] getTrack1KSN() {
        return track1KSN;
    }

    public String getTrack1KSNString() {
        return track1KSNString;
    }

    public byte[] getTrack2Data() {
        return track2Data;
    }

    public String getTrack2DataString() {
        return track2DataString;
    }

    public byte[] getTrack2KSN() {
        return track2KSN;
    }

    public String getTrack2KSNString() {
        return track2KSNString;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public String getValCode() {
        return valCode;
    }

    public void setAcquirer(String acquirer) {
        this.acquirer = acquirer;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    /**
     * Stores the array itself, not a copy.
     */
    public void setEmv(byte[] emv) {
        this.emv = emv;
    }

    public void setEmvString(String emvString) {
        this.emvString = emvString;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, since nothing is checked.
     */
    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPaymentLatitude(double paymentLatitude) {
        this.paymentLatitude = paymentLatitude;
    }

    public void setPaymentLongitude(double paymentLongitude) {
        this.paymentLongitude = paymentLongitude;
    }

    public void setPaymentTimestamp(long paymentTimestamp) {
        this.paymentTimestamp = paymentTimestamp;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProcessingStatus(int processingStatus) {
        this.processingStatus = processingStatus;
    }

    public void setResponseEmv(String responseEmv) {
        this.responseEmv = responseEmv;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setRfCode(int rfCode) {
        this.rfCode = rfCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTerminalStatus(int terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTrRefNum(String trRefNum) {
        this.trRefNum = trRefNum;
    }

    public void setTrack1Data(byte[] track1Data) {
        this.track1Data = track1Data;
    }

    public void setTrack1DataString(String track1DataString) {
        this.track1DataString = track1DataString;
    }

    public void setTrack1KSN(byte[] track1KSN) {
        this.track1KSN = track1KSN;
    }

    public void setTrack1KSNString(String track1KSNString) {
        this.track1KSNString = track1KSNString;
    }

    public void setTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }

    public void setTrack2DataString(String track2DataString) {
        this.track2DataString = track2DataString;
    }

    public void setTrack2KSN(byte[] track2KSN) {
        this.track2KSN = track2KSN;
    }

    public void setTrack2KSNString(String track2KSNString) {
        this.track2KSNString = track2KSNString;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setValCode(String valCode) {
        this.valCode = valCode;
    }
}
