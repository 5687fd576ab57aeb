/*
 * Mutable holder for the outcome of one card transaction: integer result codes, monetary amounts
 * as BigDecimal, and card details, identifiers and messages as strings. Each field is read and
 * written through a plain getter/setter pair that performs no validation or conversion, so
 * whatever a caller stores, including null, is returned unchanged. toString renders all fields in
 * declaration order.
 */
package com.quarera.mpos.payment.data.ocius;

import java.math.BigDecimal;

public class OciusTransactionData {
    /**
     * This and the next three int codes read 0 until a setter is called; the class gives the
     * values no meaning and does not check their range.
     */
    private int transactionResult;
    private int terminateLoop;
    private int accountOnFileRegistrationResult;
    private int cscResult;
    /**
     * Amounts are BigDecimal, so stored values keep their exact scale with no binary rounding;
     * they stay null until set, and toString then prints null for them.
     */
    private BigDecimal transactionAmount;
    private BigDecimal cashbackAmount;
    private BigDecimal tipAmount;
    private BigDecimal floorLimit;
    /**
     * Card and transaction strings are stored exactly as supplied: dates, numbers and identifiers
     * are not parsed, trimmed or reformatted in this class.
     */
    private String cardPAN;
    private String cardExpiryDate;
    private String cardIssueNumber;
    private String cardStartDate;
    private String cardSchemeName;
    private String transactionDateTime;
    private String merchantNumber;
    private String terminalId;
    /**
     * The only field with a non-null default: a caller that never sets it reads "0000", while
     * setAuthorizationCode(null) replaces that default with null.
     */
    private String authorizationCode = "0000";
    private String transactionMessage;
    private String captureMethod;
    /**
     * The upper-case field name carries through to getEFTSequenceNumber and setEFTSequenceNumber,
     * so lookups by property name must use that exact casing.
     */
    private String EFTSequenceNumber;
    private String tokenId;
    private String transactionId;
    private String cardNumberHash;
    private String cardSchemeId;

    /**
     * Getters are grouped alphabetically rather than in field order; they hand back the stored
     * references directly, which exposes no mutable state because String and BigDecimal are
     * immutable.
     */
    public int getAccountOnFileRegistrationResult() {
        return accountOnFileRegistrationResult;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getCaptureMethod() {
        return captureMethod;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public String getCardIssueNumber() {
        return cardIssueNumber;
    }

    public String getCardNumberHash() {
        return cardNumberHash;
    }

    public String getCardPAN() {
        return cardPAN;
    }

    public String getCardSchemeId() {
        return cardSchemeId;
    }

    public String getCardSchemeName() {
        return cardSchemeName;
    }

    public String getCardStartDate() {
        return cardStartDate;
    }

    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }

    public int getCscResult() {
        return cscResult;
    }

    public String getEFTSequenceNumber() {
        return EFTSequenceNumber;
    }

    public BigDecimal getFloorLimit() {
        return floorLimit;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getTerminateLoop() {
        return terminateLoop;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public String getTokenId() {
        return tokenId;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public int getTransactionResult() {
        return transactionResult;
    }

    /**
     * Setters overwrite the field unconditionally; calling one twice keeps only the last value,
     * and reference fields accept null.
     */
    public void setAccountOnFileRegistrationResult(int accountOnFileRegistrationResult) {
        this.accountOnFileRegistrationResult = accountOnFileRegistrationResult;
    }

    /**
     * The parameter is named authCode but writes authorizationCode, replacing the "0000" default.
     */
    public void setAuthorizationCode(String authCode) {
        this.authorizationCode = authCode;
    }

    public void setCaptureMethod(String captureMethod) {
        this.captureMethod = captureMethod;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardIssueNumber(String cardIssueNumber) {
        this.cardIssueNumber = cardIssueNumber;
    }

    public void setCardNumberHash(String cardNumberHash) {
        this.cardNumberHash = cardNumberHash;
    }

    public void setCardPAN(String cardPAN) {
        this.cardPAN = cardPAN;
    }

    public void setCardSchemeId(String cardSchemeId) {
        this.cardSchemeId = cardSchemeId;
    }

    public void setCardSchemeName(String cardSchemeName) {
        this.cardSchemeName = cardSchemeName;
    }

    public void setCardStartDate(String cardStartDate) {
        this.cardStartDate = cardStartDate;
    }

    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public void setCscResult(int cscResult) {
        this.cscResult = cscResult;
    }

    public void setEFTSequenceNumber(String EFTSequenceNumber) {
        this.EFTSequenceNumber = EFTSequenceNumber;
    }

    public void setFloorLimit(BigDecimal floorLimit) {
        this.floorLimit = floorLimit;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminateLoop(int terminateLoop) {
        this.terminateLoop = terminateLoop;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setTransactionResult(int transactionResult) {
        this.transactionResult = transactionResult;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, so a fresh object
        // prints transactionResult=0, transactionAmount=null, cardPAN='null' and
        // authorizationCode='0000'.
        return "OciusTransactionData{" +
                "transactionResult=" + transactionResult +
                ", terminateLoop=" + terminateLoop +
                ", accountOnFileRegistrationResult=" + accountOnFileRegistrationResult +
                ", cscResult=" + cscResult +
                ", transactionAmount=" + transactionAmount +
                ", cashbackAmount=" + cashbackAmount +
                ", tipAmount=" + tipAmount +
                ", floorLimit=" + floorLimit +
                ", cardPAN='" + cardPAN + '\'' +
                ", cardExpiryDate='" + cardExpiryDate + '\'' +
                ", cardIssueNumber='" + cardIssueNumber + '\'' +
                ", cardStartDate='" + cardStartDate + '\'' +
                ", cardSchemeName='" + cardSchemeName + '\'' +
                ", transactionDateTime='" + transactionDateTime + '\'' +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", authorizationCode='" + authorizationCode + '\'' +
                ", transactionMessage='" + transactionMessage + '\'' +
                ", captureMethod='" + captureMethod + '\'' +
                ", EFTSequenceNumber='" + EFTSequenceNumber + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", cardNumberHash='" + cardNumberHash + '\'' +
                ", cardSchemeId='" + cardSchemeId + '\'' +
                '}';
    }
}
