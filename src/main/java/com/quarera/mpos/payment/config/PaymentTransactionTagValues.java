/*
 * Holds, as static String fields, the literal values that terminal commands send and responses
 * return: fixed-width digit and hex codes, flag words, tag lists and display markup. The class has
 * no methods and no instance state, so callers read the fields directly. Most fields are final,
 * but the login, card-wait, card-details, logout and request-info fields are not, and neither is
 * the group at the end. An assignment to one of those changes the value that every later reader
 * sees.
 */
package com.quarera.mpos.payment.config;

/**
 *
 * Tag values used in terminal commands and responses.
 * 
 */
public class PaymentTransactionTagValues {

	/**
	 * Not final, so callers can assign the values that later commands read.
	 */
	public static String LOGIN_ID = "";
	public static String LOGIN_PWD = "";

	/**
	 * Values are strings rather than numbers so that leading zeros survive, and dropping a zero
	 * would change the field's width.
	 */
	public static final String APPLY_CONFIG_TERMINAL_DATA = "00000002";

	/**
	 * Capture methods read as bits: keyed is 01, swipe is 02 and ICC is 04, so DEFAULT "07" is all
	 * three ORed together.
	 */
	public static String CARDWAIT_CAPTURE_METHOD_ICC = "04";
	public static String CARDWAIT_CAPTURE_METHOD_DEFAULT = "07";
	public static String CARDWAIT_CAPTURE_METHOD_KEYED = "01";
	public static String CARDWAIT_CAPTURE_METHOD_SWIPE = "02";

	/**
	 * DEFAULT "03" is ICC-to-swipe 01 ORed with swipe-to-key 02.
	 */
	public static String CARDWAIT_FALLBACK_METHOD_ICC_TO_SWIPE = "01";
	public static String CARDWAIT_FALLBACK_METHOD_SWIPE_TO_KEY = "02";
	public static String CARDWAIT_FALLBACK_METHOD_DEFAULT = "03";

	public static String CARDWAIT_TIME_OUT_WAIT_PERIOD = "3600";

	public static final String CONFIG_TERMINAL_DATA_TERMINAL_TYPE = "22";
	/**
	 * Four-digit ISO 3166 numeric codes with a leading zero, so 840 is written as "0840". The GB
	 * and US values equal TRANSACTION_CURRENCY_CODE_GBP and TRANSACTION_CURRENCY_CODE_USD, so a
	 * search by value finds both.
	 */
	public static final String CONFIG_TERMINAL_DATA_COUNTRY_CODE_US = "0840";
	public static final String CONFIG_TERMINAL_DATA_COUNTRY_CODE_GB = "0826";
	public static final String CONFIG_TERMINAL_DATA_COUNTRY_CODE_GR = "0276";
	public static final String CONFIG_TERMINAL_DATA_COUNTRY_CODE_SP = "0724";
	public static final String CONFIG_TERMINAL_DATA_COUNTRY_CODE_FR = "0250";

	/**
	 * The digit after ISO in each name matches the two-digit value.
	 */
	public static final String CRYPTO_PIN_BLOCK_FORMAT_ISO0 = "00";
	public static final String CRYPTO_PIN_BLOCK_FORMAT_ISO1 = "01";
	public static final String CRYPTO_PIN_BLOCK_FORMAT_ISO2 = "02";
	public static final String CRYPTO_PIN_BLOCK_FORMAT_ISO3 = "03";

	public static final String DISPLAY_BEEP_WHEN_TEXT_DISPLAYED_YES = "01";

	public static final String DISPLAY_BEEP_WHEN_TEXT_DISPLAYED_NO = "00";

	public static final String DISPLAY_CONFIRMATION_REQUESTED_NO = "00";
	public static final String DISPLAY_CONFIRMATION_REQUESTED_YES = "01";

	/**
	 * These are lowercase keys, not codes. Currency and threshold have matching DISPLAY_DATA_VALUE
	 * constants, but amount has none.
	 */
	public static final String DISPLAY_DATA_NAME_AMOUNT = "amount";
	public static final String DISPLAY_DATA_NAME_CURRENCY = "currency";
	public static final String DISPLAY_DATA_NAME_THRESHOLD = "threshold";

	public static final String DISPLAY_DATA_VALUE_CURRENCY = "24";
	public static final String DISPLAY_DATA_VALUE_THRESHOLD = "50";

	public static final String DISPLAY_HANDLE_CARD_REQUEST_MODE_DEFAULT = "00";
	public static final String DISPLAY_HANDLE_CARD_REQUEST_MODE_FALLBACK = "01";
	public static final String DISPLAY_HANDLE_CARD_REQUEST_MODE_RETRY = "02";

	/**
	 * Template IDs are two hex digits, which is why TIP is "0E" (14) and not "14".
	 */
	public static final String DISPLAY_INPUT_TEMPLATE_ID_CVV = "02";
	public static final String DISPLAY_INPUT_TEMPLATE_ID_VERIFY_CVV = "07";
	public static final String DISPLAY_INPUT_TEMPLATE_ID_TIP = "0E";
	public static final String DISPLAY_INPUT_TEMPLATE_ID_VERIFY_ZIP = "06";
	public static final String DISPLAY_INPUT_TEMPLATE_ID_ZIP = "01";

	public static final String DISPLAY_TEMPLATE_IDENTIFIER_DEFAULT = "01";

	/**
	 * These match TRANSACTION_CUSTOMER_LANGUAGE_* for the same language, and that set adds "00"
	 * for no language.
	 */
	public static final String DISPLAY_TEXT_LANGUAGE_ENG = "01";
	public static final String DISPLAY_TEXT_LANGUAGE_GER = "02";
	public static final String DISPLAY_TEXT_LANGUAGE_FRN = "03";
	public static final String DISPLAY_TEXT_LANGUAGE_SPN = "04";

	// Display timeouts in seconds, as 4-digit hex
	public static final String DISPLAY_TIMEOUT_120_SECONDS = "0078";
	/**
	 * For example, "001E" is 1×16+14 = 30 and "002D" is 2×16+13 = 45. A new timeout needs the same
	 * conversion, so 10 seconds is "000A", not "0010".
	 */
	public static final String DISPLAY_TIMEOUT_30_SECONDS = "001E";
	public static final String DISPLAY_TIMEOUT_45_SECONDS = "002D";
	public static final String DISPLAY_TIMEOUT_60_SECONDS = "003C";
	public static final String DISPLAY_TIMEOUT_90_SECONDS = "005A";
	public static final String DISPLAY_TIMEOUT_10_SECONDS = "000A";

	/**
	 * Names a template file, whereas DISPLAY_YES_NO_TEMPLATE carries its markup inline.
	 */
	public static final String DISPLAY_TIP_TEMPLATE = "tip.html";

	/**
	 * Enter (&#13;) triggers CASH, which returns 0, and Escape (&#27;) triggers CREDIT, which
	 * returns -1. Code that reads the result depends on these numbers, so moving a label to the
	 * other button means moving its return value too.
	 */
	public static final String DISPLAY_YES_NO_TEMPLATE = 
			"Do You Wish to Pay<br>"
			+ "                        by Cash or Credit?<br>"
			+ "                        <table style=\"width:100%\">"
			+ "                        <tr><td style=\"width:50%\">"
			+ "                          <button accesskey=\"&#13;\" style=\"width:100%\" nofocus class='dialog softkey enter' name='enter' action='return 0'>CASH</button>"
			+ "                          <td style=\"width:50%\">"
			+ "                           <button accesskey=\"&#27;\" style=\"width:100%\" nofocus class='dialog softkey cancel' name='cancel' action='return -1'>"
			+ "CREDIT</button>                        </table>";

	/**
	 * Card-details flags are single characters "0" and "1", not the two-digit form used by the
	 * display flags.
	 */
	public static String GET_CARD_DETAILS_OP_MODE_EFT = "1";
	public static String GET_CARD_DETAILS_OP_MODE_NON_EFT = "0";

	public static String GET_CARD_DETAILS_POS_VERSION_NON_STD = "1";
	public static String GET_CARD_DETAILS_POS_VERSION_STD = "0";

	public static String GET_CARD_DETAILS_REMOVE_CARD_NO = "0";
	public static String GET_CARD_DETAILS_REMOVE_CARD_YES = "1";

	public static String LOGOUT_FUNCTION_LOGOUT = "0";
	public static String LOGOUT_FUNCTION_PRINT_Q_REPORT = "1";

	/**
	 * The PED_ADD values are six-hex-digit flag words that combine by OR. TRACK2 "000200" with
	 * CONCATENATE_TAGS "000020" gives "000220". The zero-pad variant "000261" is "000260" plus
	 * PED_DATA_PADDING_ZEROS "000001".
	 */
	public static final String PED_ADD_ASCII_TRACK2 = "000200";
	public static final String PED_ADD_ASCII_TRACK2_PLUS_CONCATENATE_TAGS = "000220";
	public static final String PED_ADD_ASCII_TRACK2_PLUS_CONCATENATE_TAGS_PLUS_CONCATENATE_EXTRA_CHARS = "000230";
	public static final String PED_ADD_ASCII_TRACK2_PLUS_CONCATENATE_TAGS_PLUS_CONCATENATE_SENTINALS = "000260";
	public static final String PED_ADD_ASCII_TRACK2_PLUS_CONCATENATE_TAGS_PLUS_CONCATENATE_SENTINALS_ZERO_PAD = "000261";
	public static final String PED_ADD_CONCATENATE_TAGS = "000020";
	public static final String PED_ADD_EMPTY_TAGS = "000008";
	public static final String PED_ADD_TRUNCATE_EXCEEDS_LENGTH = "000010";
	/**
	 * Data-handling modes are two-digit codes and sit apart from the six-digit flag words around
	 * them.
	 */
	public static final String PED_DATA_HANDLING_MODE_NO_SENSITIVE_TAGS = "00";
	public static final String PED_DATA_HANDLING_MODE_SENSITIVE_TAGS_FF_DATA = "02";
	public static final String PED_DATA_HANDLING_MODE_SENSITIVE_TAGS_NO_LENGTH = "01";
	/**
	 * Zeros 000001, ones 000002, truncate PAN 000004, empty tags 000008 and truncate-exceeds
	 * 000010 each set a different single bit.
	 */
	public static final String PED_DATA_PADDING_ONES = "000002";
	public static final String PED_DATA_PADDING_ZEROS = "000001";
	public static final String PED_DATA_TRUNCATE_PAN = "000004";
	/**
	 * Each tag list is one concatenated hex string with an even number of digits, so it always
	 * holds whole bytes.
	 */
	public static final String PED_TAGLIST_EXPIRY = "5F2400";
	public static final String PED_TAGLIST_FETCH_TRX_TAGS = "000000570000005A00005F2000005F3000005F24";
	public static final String PED_TAGLIST_NAME_TRACK1 = "5F20305600";
	public static final String PED_TAGLIST_PAN_TRACK2 = "5A105700";
	public static final String PED_TAGLIST_PAN_TRACK2_EXPIRY_TEST_CARD_05 = "5A0857135F2402";
	public static final String PED_TAGLIST_PAN_TRACK2_TRACK1_EXPIRY_NAME = "5A10570056005F24005F2030";
	public static final String PED_TAGLIST_TRACK2 = "5700";
	public static final String PED_TAGLIST_TRACK2_AMEX_CTLS_MSR = "DF5D00";
	public static final String PED_TAGLIST_TRACK2_INDIVIDUAL = "5A005F24005F30009F2000";
	public static final String PED_TAGLIST_TRACK2_WITH_SIZE = "5710";

	public static final String PED_TOUCH_COORDINATES = "0001000000E200F03100F7000000E200F03201ED000000E200F0330001010400E200F03400F7010400E200F03501ED010400E200F0360001020800E200F03700F7020800E200F03801ED020800E200F03900F7030C00E200F0300001041000E200F01B00F7041000E200F00801ED041000E200F00D";

	// Power functions
	public static final String POWER_HIBERNATE = "03";

	/**
	 * Power codes run 00 to 03 by value, with shutdown 00, reboot 01, sleep 02 and hibernate 03,
	 * whatever their order here.
	 */
	public static final String POWER_REBOOT = "01";
	public static final String POWER_SHUTDOWN = "00";
	public static final String POWER_SLEEP = "02";
	/**
	 * Data types are single digits, while the reader types below are words.
	 */
	public static String REQINFO_DATA_TYPE_ALL = "0";
	public static String REQINFO_DATA_TYPE_FIRMWARE_ONLY = "3";
	public static String REQINFO_DATA_TYPE_PTID_ONLY = "1";
	public static String REQINFO_DATA_TYPE_SERIAL_NUMBER_ONLY = "2";

	public static String REQINFO_READER_TYPE_ALL = "ALL";
	public static String REQINFO_READER_TYPE_CONTACTLESS = "CONTACTLESS";

	public static String REQINFO_READER_TYPE_EMV = "EMV";

	/**
	 * The constants are listed alphabetically, not by code: PTID is 1, login 3, server 4, PED 5,
	 * terminal info 6 and contactless 7.
	 */
	public static String REQINFO_TYPE_CTLS_STATUS = "7";
	public static String REQINFO_TYPE_LOGIN_STATUS = "3";
	public static String REQINFO_TYPE_PED_STATUS = "5";
	public static String REQINFO_TYPE_PTID = "1";
	public static String REQINFO_TYPE_SERVER_STATUS = "4";
	public static String REQINFO_TYPE_TERMINAL_INFO = "6";

	public static final String TRANSACTION_AMOUNT_CONFIRMATION_IMMEDIATE = "00";

	public static final String TRANSACTION_AMOUNT_CONFIRMATION_LATER = "01";
	/**
	 * "F0" shows these are hex bytes. Reuse-and-remove is 00, new is 01 and reuse-and-keep is F0.
	 */
	public static final String TRANSACTION_BUILD_APP_NEW = "01";
	public static final String TRANSACTION_BUILD_APP_REUSE_AND_KEEP = "F0";
	public static final String TRANSACTION_BUILD_APP_REUSE_AND_REMOVE = "00";
	public static final String TRANSACTION_CARD_DETECT_CANCEL_OPTION_NO = "00";
	public static final String TRANSACTION_CARD_DETECT_CANCEL_OPTION_YES = "01";
	/**
	 * ISO 4217 numeric codes padded to four digits, so euro 978 becomes "0978".
	 */
	public static final String TRANSACTION_CURRENCY_CODE_EUR = "0978";
	public static final String TRANSACTION_CURRENCY_CODE_GBP = "0826";
	public static final String TRANSACTION_CURRENCY_CODE_INR = "0356";
	public static final String TRANSACTION_CURRENCY_CODE_USD = "0840";
	/**
	 * Two-digit count of minor-unit digits. With "02", an amount of 1234 reads as 12.34.
	 */
	public static final String TRANSACTION_CURRENCY_EXPONENT_INR = "00";
	public static final String TRANSACTION_CURRENCY_EXPONENT_USD = "02";
	public static final String TRANSACTION_CUSTOMER_LANGUAGE_ENG = "01";
	public static final String TRANSACTION_CUSTOMER_LANGUAGE_FRN = "03";
	public static final String TRANSACTION_CUSTOMER_LANGUAGE_GER = "02";
	public static final String TRANSACTION_CUSTOMER_LANGUAGE_NO_LANGUAGE = "00";
	public static final String TRANSACTION_CUSTOMER_LANGUAGE_SPN = "04";
	public static final String TRANSACTION_DF46 = "000000000000";
	public static final String TRANSACTION_DF58 = "000000000000";
	public static final String TRANSACTION_FINAL_AMOUNT = "00";
	public static final String TRANSACTION_ONLINE_RESULT_NO = "00";
	public static final String TRANSACTION_ONLINE_RESULT_YES = "01";
	/**
	 * Ten hex digits each. "0120000000" is the application-select-callback value "0100000000" plus
	 * "0020000000". Early PIN "0000200000" sets a bit in a different byte.
	 */
	public static final String TRANSACTION_PROCESSING_OPTIONS_APPLICATION_SELECT_CALLBACK = "0100000000";
	public static final String TRANSACTION_PROCESSING_OPTIONS_APP_SEL_CALLBACK_AMOUNT_CONFIRMATION = "0120000000";
	public static final String TRANSACTION_PROCESSING_OPTIONS_EARLY_PIN_ENTRY = "0000200000";
	public static final String TRANSACTION_PROCESSING_OPTIONS_OFFLINE_TRANSACTION = "01240C0000";
	public static final String TRANSACTION_SEQUENCE_COUNTER = "00000001";
	/**
	 * Technology bits are CT 01, MSR 02, CTLS 04 and MANUAL 08. CT_OR_MSR 03 is 01|02, MSR_CT_CTLS
	 * 07 is 01|02|04, and ALL 0F sets all four.
	 */
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_ALL = "0F";
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_CT = "01";

	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_CTLS = "04";

	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_CT_OR_MSR = "03";
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_MANUAL = "08";
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_MSR = "02";
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_MSR_CT_CTLS = "07";

	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_OPTIONS = "000000000000000000000000000F";
	public static final String TRANSACTION_SUPPORTED_TECHNOLOGY_OPTIONS_WAIT_MSR = "00000000000007D00000000000000000";
	/**
	 * Refund is "20", not "02", because "02" is debit adjustment.
	 */
	public static final String TRANSACTION_TYPE_AUTHORIZATION = "00";

	public static final String TRANSACTION_TYPE_DEBIT_ADJUSTMENT = "02";
	public static final String TRANSACTION_TYPE_REFUND = "20";
	// OCIUS
	public static String CONTTXN_CONTINUE_TXN_ACTION_ID = "2";
	/**
	 * Continuation action IDs. The account-on-file codes 38 and 39 share no values with
	 * OCIUS_TRANSACTION_ACCOUNT_ON_FILE_* ("0", "1", "2").
	 */
	public static String CONTTXN_SIGNATURE_CONFIRMATION_ACTION_ID = "3";
	public static String CONTTXN_REPLACE_ACCOUNT_ACTION_ID = "34";
	public static String CONTTXN_REPLACE_ACCOUNT_PARAM = "MGRPIN=12345";
	public static String CONTTXN_ACCOUNT_ON_FILE_SET = "38";
	public static String CONTTXN_ACCOUNT_ON_FILE_NOT_SET = "39";

	/**
	 * These differ from TRANSACTION_TYPE_* above: refund is "02" here but "20" there, so the two
	 * sets cannot be swapped.
	 */
	public static String OCIUS_TRANSACTION_TYPE_PURCHASE = "01";
	public static String OCIUS_TRANSACTION_TYPE_REFUND = "02";
	public static String OCIUS_TRANSACTION_TYPE_VERIFICATION = "07";

	public static String OCIUS_TRANSACTION_ACCOUNT_ON_FILE_NOT_SET = "0";
	public static String OCIUS_TRANSACTION_ACCOUNT_ON_FILE_NO_REGISTER = "1";
	public static String OCIUS_TRANSACTION_ACCOUNT_ON_FILE_REGISTER = "2";

	/**
	 * Modifiers are four digits: cardholder-present is "0000", offline "0002" and
	 * authorization-only "0010".
	 */
	public static String OCIUS_TRANSACTION_MODIFER_CARDHOLDER_PRESENT = "0000";
	public static String OCIUS_TRANSACTION_MODIFER_OFFLINE = "0002";
	public static String OCIUS_TRANSACTION_MODIFER_AUTHORIZATION_ONLY = "0010";

}
