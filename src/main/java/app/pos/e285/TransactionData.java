/*
 * A mutable holder for one card transaction: every field starts at Java's default (0, 0.0, false
 * or null) and changes only through its own setter, which stores the value unchecked. Some reads
 * share a field: getChargeAmount and amount() return amount, getTrack2 returns encodedKey,
 * getEmvTags returns emvData, getKsn returns keyId, mode() returns displayMessage and result()
 * returns responseMessage, so one setter changes every read of its field. No method derives one
 * field from another, and nothing is locked, so callers sharing an instance across threads must
 * order their own calls.
 */
package app.pos.e285;

/**
 * The data of one card transaction as the payment states fill it: amounts, entry mode, device
 * buffers (as hex or Base64 text) and the outcome shown to the driver.
 */
public class TransactionData {

    /**
     * Read by getAmount, getChargeAmount and amount(); setAmount is its only writer, so those
     * three reads always agree.
     */
    private double amount;
    private double baseAmount;
    private double fareAmount;
    private double tipAmount;
    /**
     * Not derived from fareAmount, tipAmount or baseAmount, since nothing here adds them: with
     * fare 10.0 and tip 2.0 set, totalAmount still reads 0.0 until setTotalAmount(12.0) is called.
     */
    private double totalAmount;
    /**
     * Separate from amount and 0.0 until set, so a 0.0 here can mean either never set or set to
     * zero.
     */
    private double approvedAmount;
    private String cardEntryType;
    /**
     * The numeric entry mode; the text fields cardEntryType and entryMethod are separate, and
     * nothing here keeps the three in step.
     */
    private int entryMode;
    /**
     * status and paymentStatus are two independent ints; the default 0 cannot be told apart from a
     * status set to 0.
     */
    private int status;
    private int paymentStatus;
    private int tripType;
    /**
     * All flags start false and are independent: setting approved does not touch accepted or
     * completed, so callers set each flag they rely on.
     */
    private boolean active;
    /**
     * retry, cardRetry and retap are three separate flags; setting one leaves the other two as
     * they were.
     */
    private boolean retry;
    private boolean accepted;
    private boolean approved;
    private boolean cardRetry;
    private boolean emvCompleted;
    private boolean retap;
    private boolean multipleCardsDetected;
    private String authMode;
    private String cvmResult;
    /**
     * deviceErrorCode and errorCode are kept apart and both default to 0, so a 0 reads the same
     * whether or not a code was ever set.
     */
    private int deviceErrorCode;
    /**
     * Also returned by mode(), so setDisplayMessage changes both reads.
     */
    private String displayMessage;
    /**
     * Also returned by getEmvTags, which has no setter of its own; setEmvData is how that read
     * changes.
     */
    private String emvData;
    /**
     * Also returned by getTrack2; setEncodedKey is the only writer behind both reads.
     */
    private String encodedKey;
    private int errorCode;
    private String errorMessage;
    /**
     * header, payload and trailer are three separate strings; nothing here joins them into one
     * message.
     */
    private String header;
    private String iv;
    /**
     * Also returned by getKsn, so the key id and the ksn read are always the same value.
     */
    private String keyId;
    private String obfuscatedPan;
    private String payload;
    /**
     * Stored as given beside responseCode and responseMessage; nothing in this class parses it
     * into them.
     */
    private String rawResponse;
    /**
     * Also returned by result().
     */
    private String responseMessage;
    private String trailer;
    private String responseCode;
    /**
     * authCode and approvalCode are separate fields; setting one leaves the other null.
     */
    private String authCode;
    private String cardType;
    private String hostReference;
    private String maskedCardNumber;
    private String batchNumber;
    private String receiptNumber;
    private String serverTransactionId;
    private String entryMethod;
    private String approvalCode;
    private String transactionDate;
    private String reversalMessage;
    /**
     * Independent of status and errorCode; setting it changes neither.
     */
    private boolean timedOut;
    /**
     * refundAmount and returnAmount have separate setters, and neither is subtracted from amount
     * here.
     */
    private double refundAmount;
    private double returnAmount;
    private double displayInputValue;
    private int returnQuantity;
    /**
     * Three int key ids kept apart from the String keyId; nothing links them, and all three
     * default to 0.
     */
    private int keyIdOne;
    private int keyIdTwo;
    private int keyIdThree;
    private String blockFormat;
    private boolean isReturn;
    private boolean completed;
    private String terminalId;
    private String serialNumber;
    private String versionNumber;
    /**
     * transactionId, stTransactionId, serverTransactionId and transactionNumber are four unrelated
     * fields; none is derived from another.
     */
    private String transactionId;
    private String stTransactionId;
    private String transactionNumber;
    private String invoiceNumber;
    private String tenderType;
    private String referenceNumber;
    private String cardholderName;
    private String pinData;

    public double getAmount() { return amount; }
    /**
     * Accepts any double, negatives and NaN included; nothing here rounds to cents or checks the
     * range.
     */
    public void setAmount(double amount) { this.amount = amount; }
    public double getBaseAmount() { return baseAmount; }
    public void setBaseAmount(double baseAmount) { this.baseAmount = baseAmount; }
    /** The amount charged: the transaction's amount. */
    public double getChargeAmount() { return amount; }
    public double getFareAmount() { return fareAmount; }
    public void setFareAmount(double fareAmount) { this.fareAmount = fareAmount; }
    public double getTipAmount() { return tipAmount; }
    public void setTipAmount(double tipAmount) { this.tipAmount = tipAmount; }
    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public double getApprovedAmount() { return approvedAmount; }
    public void setApprovedAmount(double approvedAmount) { this.approvedAmount = approvedAmount; }
    public String getCardEntryType() { return cardEntryType; }
    public void setCardEntryType(String cardEntryType) { this.cardEntryType = cardEntryType; }
    public int getEntryMode() { return entryMode; }
    public void setEntryMode(int entryMode) { this.entryMode = entryMode; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getPaymentStatus() { return paymentStatus; }
    public void setPaymentStatus(int paymentStatus) { this.paymentStatus = paymentStatus; }
    public int getTripType() { return tripType; }
    public void setTripType(int tripType) { this.tripType = tripType; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public boolean isRetry() { return retry; }
    public void setRetry(boolean retry) { this.retry = retry; }
    public boolean isAccepted() { return accepted; }
    public void setAccepted(boolean accepted) { this.accepted = accepted; }
    public boolean isApproved() { return approved; }
    public void setApproved(boolean approved) { this.approved = approved; }
    public boolean isCardRetry() { return cardRetry; }
    public void setCardRetry(boolean cardRetry) { this.cardRetry = cardRetry; }
    public boolean isEmvCompleted() { return emvCompleted; }
    public void setEmvCompleted(boolean emvCompleted) { this.emvCompleted = emvCompleted; }
    public boolean isRetap() { return retap; }
    public void setRetap(boolean retap) { this.retap = retap; }
    public boolean isMultipleCardsDetected() { return multipleCardsDetected; }
    public void setMultipleCardsDetected(boolean multipleCardsDetected) { this.multipleCardsDetected = multipleCardsDetected; }
    public String getAuthMode() { return authMode; }
    public void setAuthMode(String authMode) { this.authMode = authMode; }
    public String getCvmResult() { return cvmResult; }
    public void setCvmResult(String cvmResult) { this.cvmResult = cvmResult; }
    public int getDeviceErrorCode() { return deviceErrorCode; }
    public void setDeviceErrorCode(int deviceErrorCode) { this.deviceErrorCode = deviceErrorCode; }
    public String getDisplayMessage() { return displayMessage; }
    public void setDisplayMessage(String displayMessage) { this.displayMessage = displayMessage; }
    public String getEmvData() { return emvData; }
    public void setEmvData(String emvData) { this.emvData = emvData; }
    public String getEncodedKey() { return encodedKey; }
    public void setEncodedKey(String encodedKey) { this.encodedKey = encodedKey; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getIv() { return iv; }
    public void setIv(String iv) { this.iv = iv; }
    public String getKeyId() { return keyId; }
    public void setKeyId(String keyId) { this.keyId = keyId; }
    public String getObfuscatedPan() { return obfuscatedPan; }
    public void setObfuscatedPan(String obfuscatedPan) { this.obfuscatedPan = obfuscatedPan; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public String getRawResponse() { return rawResponse; }
    public void setRawResponse(String rawResponse) { this.rawResponse = rawResponse; }
    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
    public String getTrailer() { return trailer; }
    public void setTrailer(String trailer) { this.trailer = trailer; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getHostReference() { return hostReference; }
    public void setHostReference(String hostReference) { this.hostReference = hostReference; }
    public String getMaskedCardNumber() { return maskedCardNumber; }
    public void setMaskedCardNumber(String maskedCardNumber) { this.maskedCardNumber = maskedCardNumber; }
    public String getBatchNumber() { return batchNumber; }
    public void setBatchNumber(String batchNumber) { this.batchNumber = batchNumber; }
    public String getReceiptNumber() { return receiptNumber; }
    public void setReceiptNumber(String receiptNumber) { this.receiptNumber = receiptNumber; }
    public String getServerTransactionId() { return serverTransactionId; }
    public void setServerTransactionId(String serverTransactionId) { this.serverTransactionId = serverTransactionId; }
    public String getEntryMethod() { return entryMethod; }
    public void setEntryMethod(String entryMethod) { this.entryMethod = entryMethod; }
    public String getApprovalCode() { return approvalCode; }
    public void setApprovalCode(String approvalCode) { this.approvalCode = approvalCode; }
    public String getTransactionDate() { return transactionDate; }
    public void setTransactionDate(String transactionDate) { this.transactionDate = transactionDate; }
    public String getReversalMessage() { return reversalMessage; }
    public void setReversalMessage(String reversalMessage) { this.reversalMessage = reversalMessage; }
    public boolean isTimedOut() { return timedOut; }
    public void setTimedOut(boolean timedOut) { this.timedOut = timedOut; }
    public double getRefundAmount() { return refundAmount; }
    public void setRefundAmount(double refundAmount) { this.refundAmount = refundAmount; }
    public double getReturnAmount() { return returnAmount; }
    public void setReturnAmount(double returnAmount) { this.returnAmount = returnAmount; }
    public double getDisplayInputValue() { return displayInputValue; }
    public void setDisplayInputValue(double displayInputValue) { this.displayInputValue = displayInputValue; }
    public int getReturnQuantity() { return returnQuantity; }
    public void setReturnQuantity(int returnQuantity) { this.returnQuantity = returnQuantity; }
    public int getKeyIdOne() { return keyIdOne; }
    public void setKeyIdOne(int keyIdOne) { this.keyIdOne = keyIdOne; }
    public int getKeyIdTwo() { return keyIdTwo; }
    public void setKeyIdTwo(int keyIdTwo) { this.keyIdTwo = keyIdTwo; }
    public int getKeyIdThree() { return keyIdThree; }
    public void setKeyIdThree(int keyIdThree) { this.keyIdThree = keyIdThree; }
    /**
     * The only reader lacking a get prefix, so code that looks for getBlockFormat will not find
     * it; callers use this name.
     */
    public String blockFormat() { return blockFormat; }
    public void setBlockFormat(String blockFormat) { this.blockFormat = blockFormat; }
    public boolean isReturn() { return isReturn; }
    /**
     * The field keeps its is prefix, while this accessor pair names the property return.
     */
    public void setReturn(boolean isReturn) { this.isReturn = isReturn; }
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getVersionNumber() { return versionNumber; }
    public void setVersionNumber(String versionNumber) { this.versionNumber = versionNumber; }
    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public String getStTransactionId() { return stTransactionId; }
    public void setStTransactionId(String stTransactionId) { this.stTransactionId = stTransactionId; }
    public String getTransactionNumber() { return transactionNumber; }
    public void setTransactionNumber(String transactionNumber) { this.transactionNumber = transactionNumber; }
    public String getInvoiceNumber() { return invoiceNumber; }
    public void setInvoiceNumber(String invoiceNumber) { this.invoiceNumber = invoiceNumber; }
    public String getTenderType() { return tenderType; }
    public void setTenderType(String tenderType) { this.tenderType = tenderType; }
    public String getReferenceNumber() { return referenceNumber; }
    public void setReferenceNumber(String referenceNumber) { this.referenceNumber = referenceNumber; }
    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    /** The card's data as the reader encrypted it (Base64), which the card-data state keeps as the encoded key. */
    public String getTrack2() { return encodedKey; }
    /**
     * Unlike the track2, emvTags and ksn reads, pin data has a field and setter of its own.
     */
    public String getPinData() { return pinData; }
    public void setPinData(String pinData) { this.pinData = pinData; }
    /** The card's EMV data (hex), kept by the card-data state. */
    public String getEmvTags() { return emvData; }
    /** The id of the key the card data is encrypted under. */
    public String getKsn() { return keyId; }

    /** The message the reader shows for the step. */
    public String mode() { return displayMessage; }

    /** The outcome text of the transaction. */
    public String result() { return responseMessage; }

    /** The amount the card transaction on the reader is for. */
    public double amount() { return amount; }
}
