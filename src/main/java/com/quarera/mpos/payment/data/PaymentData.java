/*
 * Holds the state of one payment as a mutable record: trip identifiers, a list of cards, flags,
 * timestamps, start and end coordinates, fare and tax amounts as BigDecimal, and the settings a
 * card transaction runs with. The constructor gives each field its starting value. Callers then
 * fill the fields through plain setters and read them back through matching getters. No method
 * checks a value, derives one field from another or links fields together. The card list is shared
 * by reference, and toString writes out every field in declaration order.
 */
package com.quarera.mpos.payment.data;

import com.quarera.mpos.payment.card.CardInfo;
import com.quarera.mpos.payment.common.PaymentConstants;
import com.quarera.mpos.payment.common.PaymentEnums;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to contain payment data.
 */
public class PaymentData {
    /**
     * Stored as an int tag from PaymentEnums rather than the enum itself. It starts at the idle
     * tag and changes only through setPaymentStatus.
     */
    private int paymentStatus;
    private int tripId;
    /**
     * Starts as an empty LinkedList, so getFareCards returns null only after setFareCards is given
     * null.
     */
    private List<CardInfo> fareCards;
    /**
     * This flag and the other two booleans get no constructor value, so they keep Java's default
     * of false until their setters run.
     */
    private boolean recovered;
    private boolean storeForward;
    private String reservationNumber;
    private boolean prePaidTrip;
    private String subscriberAccountNumber;
    private String subscriberVoucherNumber;
    /**
     * The String fields here get no constructor value either, so they stay null until set.
     * toString prints such a field as 'null' inside quotes.
     */
    private String dispatcherType;
    // Timestamps
    private long startTimestamp;
    /**
     * Both timestamps keep the default 0 until set; this class does not fix their unit.
     */
    private long endTimestamp;
    // Location
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    // Fare amounts
    private BigDecimal amount;
    /**
     * Every amount field starts as the shared PaymentConstants.UNINITIALIZED_BIGDECIMAL rather
     * than null, so its getter returns a non-null value until a setter stores null.
     */
    private BigDecimal extras;
    private BigDecimal tips;
    private BigDecimal voucher;
    private BigDecimal cashDiscount;
    /**
     * A percentage, unlike the currency amounts around it; nothing in this class applies it to
     * amount.
     */
    private BigDecimal baseFareDiscountPercent;
    // Taxes, surcharges, and associated fees
    private BigDecimal tax;
    private BigDecimal mtaTax;
    private BigDecimal efleetTax;
    private BigDecimal efleetImpTax;
    private BigDecimal meterTax;
    private BigDecimal voucherTax;
    private BigDecimal jfkSurcharge;
    private BigDecimal dorrerixFee;
    private BigDecimal incentiveFee;
    private BigDecimal bookingFee;
    private String sessionId;
    private String rideId;
    private String phoneNumber;
    private String shareRideSegmentNumber;
    /**
     * Starts at -1 in the constructor rather than the int default of 0.
     */
    private int voidReason;
    /**
     * Like paymentStatus, an int tag from PaymentEnums; it defaults to the cash tag.
     */
    private int paymentType;
    /**
     * Holds an ordinal of PaymentConstants.PAYMENT_RESULT, so stored values depend on that enum's
     * declaration order. Reordering its constants changes what an already stored int means.
     */
    private int paymentResult;
    // Transaction settings
    private int transactionType;
    /**
     * Kept as a String so the leading zero of the four-digit code survives; as an int, "0840"
     * would become 840.
     */
    private String transactionCurrencyCode;
    private int transactionCurrencyExponent;
    private int transactionCustomerLanguage;
    /**
     * This and the other integer transaction settings are stored as given and only returned by
     * their getters; nothing here checks them against a range.
     */
    private int transactionSupportedCardTechnology;
    private int transactionDisplayInputTemplateId;
    private int transactionDisplayTimeout;
    private String transactionCryptoHostname;
    private int transactionPinBlockFormat;
    /**
     * Starts at -1, the same as voidReason.
     */
    private int posEntryMode;

    /**
     * Sets every non-default starting value in one place; any field it does not touch keeps its
     * Java default of 0, false or null. A fresh instance is therefore an idle cash payment with no
     * cards, unset coordinates and amounts, and the transaction settings assigned below.
     */
    public PaymentData() {
        this.paymentStatus = PaymentEnums.PAYMENT_STATUS_IDLE.getTag();
        this.fareCards = new LinkedList<>();
        // Marks a coordinate as not yet set
        this.startLatitude = -8.89275714E08;
        this.startLongitude = -8.89275714E08;
        this.endLatitude = -8.89275714E08;
        this.endLongitude = -8.89275714E08;
        // Each BigDecimal field receives the same constant reference. Because BigDecimal is
        // immutable, sharing that reference cannot let a change to one field reach another.
        this.amount = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.extras = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.tips = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.voucher = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.cashDiscount = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.baseFareDiscountPercent = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.tax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.mtaTax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.efleetTax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.efleetImpTax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.meterTax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.voucherTax = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.jfkSurcharge = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.dorrerixFee = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.incentiveFee = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        this.bookingFee = PaymentConstants.UNINITIALIZED_BIGDECIMAL;
        // -1 keeps this value apart from the 0 an unassigned int would hold.
        this.voidReason = -1;
        this.paymentType = PaymentEnums.PAYMENT_TYPE_CASH.getTag();
        // ordinal() ties the stored int to the position of UNKNOWN within PAYMENT_RESULT.
        this.paymentResult = PaymentConstants.PAYMENT_RESULT.UNKNOWN.ordinal();
        this.transactionType = 0;
        // ISO 4217 numeric code for US dollars
        this.transactionCurrencyCode = "0840";
        // Should change together with the currency code, because the exponent sets where the
        // decimal point falls. For example, 1250 minor units is 12.50 at exponent 2 but 1.250 at
        // exponent 3; ISO 4217 gives the dollar two minor digits.
        this.transactionCurrencyExponent = 2;
        this.transactionCustomerLanguage = 1;
        this.transactionSupportedCardTechnology = 15;
        this.transactionDisplayInputTemplateId = 14;
        this.transactionDisplayTimeout = 30;
        this.transactionCryptoHostname = "firstdata";
        this.transactionPinBlockFormat = 3;
        this.posEntryMode = -1;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getBaseFareDiscountPercent() {
        return baseFareDiscountPercent;
    }

    public BigDecimal getBookingFee() {
        return bookingFee;
    }

    public BigDecimal getCashDiscount() {
        return cashDiscount;
    }

    public String getDispatcherType() {
        return dispatcherType;
    }

    public BigDecimal getEfleetImpTax() {
        return efleetImpTax;
    }

    public BigDecimal getEfleetTax() {
        return efleetTax;
    }

    public BigDecimal getDorrerixFee() {
        return dorrerixFee;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public BigDecimal getExtras() {
        return extras;
    }

    /**
     * Returns the live list, not a copy, so adding or removing cards through it changes this
     * payment's cards directly.
     */
    public List<CardInfo> getFareCards() {
        return fareCards;
    }

    public BigDecimal getIncentiveFee() {
        return incentiveFee;
    }

    public BigDecimal getJfkSurcharge() {
        return jfkSurcharge;
    }

    public BigDecimal getMeterTax() {
        return meterTax;
    }

    public BigDecimal getMtaTax() {
        return mtaTax;
    }

    /**
     * The value is an ordinal of PaymentConstants.PAYMENT_RESULT, so compare it with ordinal()
     * results, not with enum constants.
     */
    public int getPaymentResult() {
        return paymentResult;
    }

    /**
     * Compare the value against PaymentEnums tags obtained through getTag().
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns -1 until setPosEntryMode has been called.
     */
    public int getPosEntryMode() {
        return posEntryMode;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getRideId() {
        return rideId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShareRideSegmentNumber() {
        return shareRideSegmentNumber;
    }

    /**
     * Returns the constructor's placeholder until the matching setter runs; the same holds for the
     * other three coordinate getters.
     */
    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public String getSubscriberAccountNumber() {
        return subscriberAccountNumber;
    }

    public String getSubscriberVoucherNumber() {
        return subscriberVoucherNumber;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getTips() {
        return tips;
    }

    public String getTransactionCryptoHostname() {
        return transactionCryptoHostname;
    }

    public String getTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public int getTransactionCurrencyExponent() {
        return transactionCurrencyExponent;
    }

    public int getTransactionCustomerLanguage() {
        return transactionCustomerLanguage;
    }

    public int getTransactionDisplayInputTemplateId() {
        return transactionDisplayInputTemplateId;
    }

    public int getTransactionDisplayTimeout() {
        return transactionDisplayTimeout;
    }

    public int getTransactionPinBlockFormat() {
        return transactionPinBlockFormat;
    }

    public int getTransactionSupportedCardTechnology() {
        return transactionSupportedCardTechnology;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public int getTripId() {
        return tripId;
    }

    /**
     * Returns -1 until setVoidReason has been called.
     */
    public int getVoidReason() {
        return voidReason;
    }

    public BigDecimal getVoucher() {
        return voucher;
    }

    public BigDecimal getVoucherTax() {
        return voucherTax;
    }

    public boolean isPrePaidTrip() {
        return prePaidTrip;
    }

    public boolean isRecovered() {
        return recovered;
    }

    public boolean isStoreForward() {
        return storeForward;
    }

    /**
     * No null or sign check here or in the other amount setters. A stored null is returned as is
     * and prints as null in toString.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBaseFareDiscountPercent(BigDecimal baseFareDiscountPercent) {
        this.baseFareDiscountPercent = baseFareDiscountPercent;
    }

    public void setBookingFee(BigDecimal bookingFee) {
        this.bookingFee = bookingFee;
    }

    public void setCashDiscount(BigDecimal cashDiscount) {
        this.cashDiscount = cashDiscount;
    }

    public void setDispatcherType(String dispatcherType) {
        this.dispatcherType = dispatcherType;
    }

    public void setEfleetImpTax(BigDecimal efleetImpTax) {
        this.efleetImpTax = efleetImpTax;
    }

    public void setEfleetTax(BigDecimal efleetTax) {
        this.efleetTax = efleetTax;
    }

    public void setDorrerixFee(BigDecimal dorrerixFee) {
        this.dorrerixFee = dorrerixFee;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setExtras(BigDecimal extras) {
        this.extras = extras;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getFareCards. Passing null makes getFareCards return null.
     */
    public void setFareCards(List<CardInfo> fareCards) {
        this.fareCards = fareCards;
    }

    public void setIncentiveFee(BigDecimal incentiveFee) {
        this.incentiveFee = incentiveFee;
    }

    public void setJfkSurcharge(BigDecimal jfkSurcharge) {
        this.jfkSurcharge = jfkSurcharge;
    }

    public void setMeterTax(BigDecimal meterTax) {
        this.meterTax = meterTax;
    }

    public void setMtaTax(BigDecimal mtaTax) {
        this.mtaTax = mtaTax;
    }

    /**
     * Takes a PAYMENT_RESULT ordinal, which keeps it consistent with the constructor's default.
     */
    public void setPaymentResult(int paymentResult) {
        this.paymentResult = paymentResult;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Any int is accepted, including -1, the constructor's starting value.
     */
    public void setPosEntryMode(int posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public void setPrePaidTrip(boolean prePaidTrip) {
        this.prePaidTrip = prePaidTrip;
    }

    public void setRecovered(boolean recovered) {
        this.recovered = recovered;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShareRideSegmentNumber(String shareRideSegmentNumber) {
        this.shareRideSegmentNumber = shareRideSegmentNumber;
    }

    /**
     * Any double is accepted. Writing the constructor's placeholder back here makes the coordinate
     * read as unset again.
     */
    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setStoreForward(boolean storeForward) {
        this.storeForward = storeForward;
    }

    public void setSubscriberAccountNumber(String subscriberAccountNumber) {
        this.subscriberAccountNumber = subscriberAccountNumber;
    }

    public void setSubscriberVoucherNumber(String subscriberVoucherNumber) {
        this.subscriberVoucherNumber = subscriberVoucherNumber;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public void setTips(BigDecimal tips) {
        this.tips = tips;
    }

    public void setTransactionCryptoHostname(String transactionCryptoHostname) {
        this.transactionCryptoHostname = transactionCryptoHostname;
    }

    /**
     * Keep the zero-padded four-digit form of the default, since the value is stored as text and
     * never reformatted.
     */
    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    /**
     * Not tied to the currency code by this class, so set both when switching currencies.
     */
    public void setTransactionCurrencyExponent(int transactionCurrencyExponent) {
        this.transactionCurrencyExponent = transactionCurrencyExponent;
    }

    public void setTransactionCustomerLanguage(int transactionCustomerLanguage) {
        this.transactionCustomerLanguage = transactionCustomerLanguage;
    }

    public void setTransactionDisplayInputTemplateId(int transactionDisplayInputTemplateId) {
        this.transactionDisplayInputTemplateId = transactionDisplayInputTemplateId;
    }

    public void setTransactionDisplayTimeout(int transactionDisplayTimeout) {
        this.transactionDisplayTimeout = transactionDisplayTimeout;
    }

    public void setTransactionPinBlockFormat(int transactionPinBlockFormat) {
        this.transactionPinBlockFormat = transactionPinBlockFormat;
    }

    public void setTransactionSupportedCardTechnology(int transactionSupportedCardTechnology) {
        this.transactionSupportedCardTechnology = transactionSupportedCardTechnology;
    }

    /**
     * Stores the value unchecked; the constructor's starting value is 0.
     */
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setVoidReason(int voidReason) {
        this.voidReason = voidReason;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }

    public void setVoucherTax(BigDecimal voucherTax) {
        this.voucherTax = voucherTax;
    }

    /**
     * Concatenates every field in declaration order. String fields are wrapped in single quotes,
     * while numbers and booleans are not. fareCards prints through the list's own toString, which
     * calls each CardInfo's toString.
     */
    @Override
    public String toString() {
        // Unset coordinates appear as -8.89275714E8, because Double.toString uses scientific
        // notation for magnitudes of 10^7 and above. BigDecimal amounts print through
        // BigDecimal.toString.
        return "PaymentData{" +
                "paymentStatus=" + paymentStatus +
                ", tripId=" + tripId +
                ", fareCards=" + fareCards +
                ", recovered=" + recovered +
                ", storeForward=" + storeForward +
                ", reservationNumber='" + reservationNumber + '\'' +
                ", prePaidTrip=" + prePaidTrip +
                ", subscriberAccountNumber='" + subscriberAccountNumber + '\'' +
                ", subscriberVoucherNumber='" + subscriberVoucherNumber + '\'' +
                ", dispatcherType='" + dispatcherType + '\'' +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", amount=" + amount +
                ", extras=" + extras +
                ", tips=" + tips +
                ", voucher=" + voucher +
                ", cashDiscount=" + cashDiscount +
                ", baseFareDiscountPercent=" + baseFareDiscountPercent +
                ", tax=" + tax +
                ", mtaTax=" + mtaTax +
                ", efleetTax=" + efleetTax +
                ", efleetImpTax=" + efleetImpTax +
                ", meterTax=" + meterTax +
                ", voucherTax=" + voucherTax +
                ", jfkSurcharge=" + jfkSurcharge +
                ", dorrerixFee=" + dorrerixFee +
                ", incentiveFee=" + incentiveFee +
                ", bookingFee=" + bookingFee +
                ", sessionId='" + sessionId + '\'' +
                ", rideId='" + rideId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", shareRideSegmentNumber='" + shareRideSegmentNumber + '\'' +
                ", voidReason=" + voidReason +
                ", paymentType=" + paymentType +
                ", paymentResult=" + paymentResult +
                ", transactionType=" + transactionType +
                ", transactionCurrencyCode='" + transactionCurrencyCode + '\'' +
                ", transactionCurrencyExponent=" + transactionCurrencyExponent +
                ", transactionCustomerLanguage=" + transactionCustomerLanguage +
                ", transactionSupportedCardTechnology=" + transactionSupportedCardTechnology +
                ", transactionDisplayInputTemplateId=" + transactionDisplayInputTemplateId +
                ", transactionDisplayTimeout=" + transactionDisplayTimeout +
                ", transactionCryptoHostname='" + transactionCryptoHostname + '\'' +
                ", transactionPinBlockFormat=" + transactionPinBlockFormat +
                ", posEntryMode=" + posEntryMode +
                '}';
    }
}
