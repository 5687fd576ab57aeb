/*
 * Collects shared payment constants in a holder that cannot be instantiated. It covers sentinel
 * values for double and BigDecimal amounts, a card number length, response field key names and
 * fixed status messages. It also declares enums for instruction stages, refund reasons, results,
 * device and host commands, entry modes and internal states. It contains no logic; every field is
 * static final.
 */
package com.quarera.mpos.payment.common;

import java.math.BigDecimal;

public final class PaymentConstants {

    /**
     * Matching against this marker needs exact equality with this same constant. Any arithmetic on
     * it yields an ordinary double that no longer matches.
     */
    public static final double UNINITIALIZED_DOUBLE = -8.89275714E08;
    /**
     * Because this is BigDecimal.ZERO, a real zero amount is indistinguishable from the unset
     * marker.
     */
    public static final BigDecimal UNINITIALIZED_BIGDECIMAL = BigDecimal.ZERO;
    /**
     * new BigDecimal(0.01) takes the exact binary value of the double 0.01, which is slightly
     * above one hundredth and has a long scale. It is therefore not equal to new
     * BigDecimal("0.01") under equals or compareTo.
     */
    public static final BigDecimal INITIALIZED_BIGDECIMAL = new BigDecimal(0.01);

    public static final int CARD_NUMBER_LENGTH = 16;
    /**
     * Several keys share one value. KEY_TXN_AUTH_CODE, KEY_TXN_AUTH_RESPONSE_POSITIVE and
     * KEY_TXN_AUTH_RESPONSE_WRONG_PIN are all "ActionCode", and both script data keys are "emv",
     * so lookups by these names read the same entry.
     */
    public static final String KEY_TXN_AUTH_CODE = "ActionCode";
    public static final String KEY_TXN_AUTH_TXN_STEPS = "StTranID";
    public static final String KEY_TXN_AUTH_TXN_OPTIONS = "TranID";
    public static final String KEY_TXN_AUTH_DATA = "ApprovalCode";
    public static final String KEY_TXN_AUTH_RESP = "AVSResp";
    public static final String KEY_TXN_AUTH_RESPONSE_POSITIVE = "ActionCode";
    public static final String KEY_TXN_AUTH_SCRIPT_CRITICAL_DATA = "emv";
    public static final String KEY_TXN_AUTH_SCRIPT_UNCRITICAL_DATA = "emv";
    public static final String KEY_TXN_AUTH_PREAUTH_AMOUNT = "amount";
    public static final String KEY_TXN_AUTH_RESPONSE_WRONG_PIN = "ActionCode";
    public static final String KEY_TXN_ONLINE_RESULT = "Success";
    public static final String FARE_ILLEGAL_STATE_TRANSITION = "Illegal State Transition";

    /**
     * Fixed English status texts, one per payment stage or device event.
     */
    public static final String PAYMENT_MESSAGE_TRANSACTION_IN_PROGRESS = "Transaction in Progress";
    public static final String PAYMENT_MESSAGE_PAYMENT_IDLE = "No Transaction in Progress";
    public static final String PAYMENT_MESSAGE_TRANSACTION_SETUP_COMPLETE = "Payment Transaction Setup Complete";
    public static final String PAYMENT_MESSAGE_DEVICE_INITIALIZED = "Payment Device Initialized for Card Payment";
    public static final String PAYMENT_MESSAGE_DEVICE_CALLBACK = "Received Callbacks from Device";
    public static final String PAYMENT_MESSAGE_PAYMENT_TYPE = "Received Option for Payment Type";
    public static final String PAYMENT_MESSAGE_READ_PIN = "Reading Card PIN";
    public static final String PAYMENT_MESSAGE_ENTER_PIN = "Type in the Card PIN";
    public static final String PAYMENT_MESSAGE_READ_CARD_DATA = "Reading Card Data";
    public static final String PAYMENT_MESSAGE_READ_MSG_SIGNATURE = "Reading Message Signature";
    public static final String PAYMENT_MESSAGE_CARD_AUTHORIZATION = "Authorizing Payment Transaction";
    public static final String PAYMENT_MESSAGE_TRANSACTION_CANCELLED = "Transaction Cancelled";
    public static final String PAYMENT_MESSAGE_DEVICE_CONNECTED = "Payment Device Connected";
    public static final String PAYMENT_MESSAGE_DEVICE_ERROR = "Payment Device Error";
    public static final String PAYMENT_MESSAGE_DEVICE_DISCONNECTED = "Payment Device Disconnected";
    /**
     * Starts with a space and contains a blank line, so text placed before it needs no separator
     * of its own.
     */
    public static final String PAYMENT_MESSAGE_TRANSACTION_DECLINED_WITH_MESSAGE =
            " DECLINED\n\nPlease ensure passenger has pressed Green Button on the Payment Device.";

    /**
     * The private constructor blocks instantiation; all members are used statically.
     */
    private PaymentConstants() {}

    /**
     * ordinal() and compareTo follow declaration order, from IDLE at 0 to ERROR at 11. Inserting a
     * constant shifts the ordinals of every constant after it.
     */
    public enum PAYMENT_INSTRUCTIONS {
        IDLE,
        INITIALIZE,
        SETUP_TRANSACTION,
        CARD_DETECTION,
        CARD_ENTER_PIN,
        CARD_DATA_READ,
        CARD_PIN_READ,
        CARD_MSG_SIGNATURE,
        CARD_AUTHORIZATION,
        CLEAR_DATA,
        CANCEL,
        ERROR
    }

    public enum PAYMENT_REFUND_TYPES {
        UNKNOWN,
        DRIVER_INITIATED,
        CARD_REMOVED_PREMATURELY,
        CHIP_DECLINED,
        PROCESSOR_TIMEOUT,
        METER_REHIRED,
        AMOUNT_CHANGED,
        MAC_REVERSAL_FOR_DEBIT_CRAD
    }

    /**
     * This enum is a separate type from the PaymentEnumGroup.PAYMENT_RESULT constant, despite the
     * shared name.
     */
    public enum PAYMENT_RESULT {
        UNKNOWN, PAYMENT_ACCEPTED, PAYMENT_DECLINED,
        PAYMENT_SIGNATURE_VERIFIED, PAYMENT_TRANSACTION_CANCELLED
    }

    /**
     * Ordinals follow declaration order: READ_SERIAL_NUMBER is 0, RESERVED1 is 55, LOGIN is 72 and
     * SOFTWARE_UPDATE is 88. Any code relying on ordinal() or values() positions shifts if a
     * constant is added or removed before it.
     */
    public enum PAYMENT_COMMANDS {
        READ_SERIAL_NUMBER,
        ENTRY_PIN,
        EMV_CT_FRAMEWORK_INIT,
        EMV_CTLS_FRAMEWORK_INIT,
        CARD_DETECT_ENABLE,
        SMART_CARD_ENABLE,
        PED_ENABLE,
        CARD_DETECTION,
        SMART_CARD_DETECT,
        SMART_CARD_ACTIVATE,
        SMART_CARD_DEACTIVATE,
        HANDLE_DISPLAY,
        HANDLE_SECURE_INPUT,
        EMV_CT_TRANSACTION_SETUP,
        EMV_CTLS_TRANSACTION_SETUP,
        EMV_CT_TRANSACTION_OFFLINE,
        EMV_CTLS_TRANSACTION_OFFLINE,
        CRYPTO_OPEN,
        CRYPTO_CLOSE,
        CRYTO_KEY_INVENTORY,
        ENCRYPTED_PIN_READ,
        ENCRYPTED_TRANSACTION_DATA_READ,
        ENCRYPTED_MESSAGE_DATA_READ,
        MESSAGE_SIGNATURE_READ,
        CLEAR_CARD_DATA,
        PED_DISABLE,
        CARD_DETECT_DISABLE,
        SMART_CARD_DISABLE,
        EMV_CT_FRAMEWORK_EXIT,
        EMV_CTLS_FRAMEWORK_EXIT,
        SOFTWARE_UPLOAD_START,
        SOFTWARE_UPLOAD_TRANSFER,
        SOFTWARE_UPLOAD_FINALIZE,
        TRANSACTION_CALLBACK,
        FETCH_TRX_TAGS,
        DISPLAY_IDLE_SCREEN,
        EMV_CT_CONFIGURE_TERMINAL_DATA,
        EMV_CTLS_CONFIGURE_TERMINAL_DATA,
        EMV_CT_CONFIGURE_APPLICATION_DATA,
        EMV_CTLS_CONFIGURE_APPLICATION_DATA,
        EMV_CT_CONFIGURE_CAP_KEYS,
        EMV_CTLS_CONFIGURE_CAP_KEYS,
        EMV_CT_APPLY_CONFIGURATION,
        EMV_CTLS_APPLY_CONFIGURATION,
        SYSTEM_ABORT,
        SYSTEM_POWER,
        EMV_CT_END_TRANSACTION,
        EMV_CTLS_END_TRANSACTION,
        CT_CARD_REMOVAL,
        HANDLE_HTML_DIALOG,
        EMV_CT_TRANSACTION_ONLINE,
        EMV_CTLS_TRANSACTION_ONLINE,
        HANDLE_CARD_REQUEST,
        READ_SOFTWARE_VERSION_NUMBER,
        CRYPTO_KEY_SET,
        RESERVED1,
        RESERVED2,
        RESERVED3,
        RESERVED4,
        RESERVED5,
        RESERVED6,
        RESERVED7,
        RESERVED8,
        RESERVED9,
        RESERVED10,
        RESERVED11,
        RESERVED12,
        RESERVED13,
        RESERVED14,
        RESERVED15,
        RESERVED16,
        RESERVED17,
        LOGIN,
        TRANSACTION,
        REQINFO,
        LOGOUT,
        SUBMIT_OFFLINE,
        REQ_LAST_MSG,
        GET_LAST_TXN,
        GET_CARD_DETAILS,
        CONTTXN,
        REPORT,
        REPRINT,
        STAY_OFFLINE,
        CARD_WAIT,
        CANCEL_CARD_WAIT,
        SHUTDOWN,
        REBOOT,
        SOFTWARE_UPDATE
    }

    /**
     * values() returns these eleven constants in declaration order, from ordinal 0 to
     * CTLS_CHIP_PIN_ONLINE at 10.
     */
    public enum PAYMENT_ENTRY_MODES {
        SWIPE_NON_EMV_TERMINAL_ZERO,
        SWIPE_NON_EMV_TERMINAL_ONE,
        SWIPE_FALLBACK,
        SWIPE_EMV_TERMINAL,
        NON_EMV_CTLS_NON_EMV_TERMINAL,
        EMV_CONTACT_CHIP_PIN_ONLINE,
        EMV_CONTACT_CHIP_PIN_OFFLINE,
        NON_EMV_CTLS_EMV_TERMINAL,
        CONTACT_CHIP_READ,
        CTLS_RFID,
        CTLS_CHIP_PIN_ONLINE
    }

    /**
     * These three enums have no access modifier, so they can be used only inside
     * com.quarera.mpos.payment.common.
     */
    enum PROCESSING_STATE {
        READING_MSR,
        READING_MSR_FAILED,
        PROCESSING,
        PROCESSED
    }

    enum TRANSACTION_STATUS {
        ACCEPTED, DECLINED, COMMUNICATION_ERROR
    }

    enum TERMINAL_STATUS {
        CONNECTED,
        DISCONNECTED
    }
}
