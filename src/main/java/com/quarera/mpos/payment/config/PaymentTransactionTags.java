/*
 * Defines the tag identifiers used in payment-device messages, and gives each one a fixed int code
 * and a PaymentTransactionTagsGroup. Callers read the code through getTag. They read the group's
 * label string through getPaymentEnumGroup, which passes the request on to the group constant's
 * own accessor instead of returning the group enum itself. Both fields are final and each
 * constructor call sets them once, so nothing changes after class initialization. The constants
 * are declared Solralio first, then Curb, then Ocius, so ordinal() and the tag code are not the
 * same thing and must not be used in place of each other.
 */
package com.quarera.mpos.payment.config;

/**
 * Pairs each tag constant with an int code and the group it belongs to. The codes shown are all
 * distinct, but nothing here enforces that, so a new constant must pick an unused code. Solralio
 * SDI codes all stay below 256, the single Curb tag is 256, and Ocius tags run from 257 upward.
 */
public enum PaymentTransactionTags {


	// Solralio E285 SDI TLV TAGS
	SDI_TLV_TRANSACTION_TYPE(0, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	/**
	 * The codes from 0 to 16 are contiguous here, and the next block starts at 32, so codes 17
	 * through 31 are not used by any constant.
	 */
	SDI_TLV_TRANSACTION_AMOUNT(1, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_DATE(2, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_TIME(3, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_CURRENCY_CODE(4, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_CURRENCY_EXP(5, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_SEQUENCE_NUMBER(6, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_BUILD_APP_LIST(7, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AMOUNT_CONFIRMATION(8, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_PROCESSING_OPTIONS(9, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_STEPS(10, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_DF46(11, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_DF58(12, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_CUSTOMER_LANGUAGE(13, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_FINAL_AMOUNT_CONFIRMATION(14, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_ACCOUNT_TYPE(15, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_C9(16, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * The display codes begin at 32. This constant has ordinal 17 but tag 32, which shows why the
	 * code must come from getTag and not from ordinal().
	 */
	SDI_TLV_DISPLAY_HANDLE_CARD_REQUEST(32, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),

	SDI_TLV_DISPLAY_TEMPLATE_IDENTIFIER(33, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_DATA_NAME(34, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_DATA_VALUE(35, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_DATA(36, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_TIMEOUT_SECONDS(37, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_CONFIRMATION_REQUESTED(38, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_BEEP_ON_DISPLAY(39, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_INPUT_TEMPLATE_ID(40, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_TEXT_LANGUAGE(41, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_MASKING_CHARACTER(42, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_ALTERNATE_INPUT_FORMAT(43, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DISPLAY_HTML_FILE_NAME(44, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * These codes carry on directly after the display block at 45 instead of starting at the next
	 * multiple of 16.
	 */
	SDI_TLV_TRANSACTION_ONLINE_RESULT(45, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_RESPONSE(46, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_DATA(47, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_SCRIPT_CRITICAL_DATA(48, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_SCRIPT_UNCRITICAL_DATA(49, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_CODE(50, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_RESULT_REFERRAL(51, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_RESPONSE_REFERRAL(52, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_RESPONSE_WRONG_PIN(53, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_TRANSACTION_AUTH_RESPONSE_POSITIVE(54, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	/**
	 * Codes 55 and 56 are skipped, so the sequence jumps from 54 to 57 here.
	 */
	SDI_TLV_TRANSACTION_AUTH_TRANSACTION_STEPS(57, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * The crypto codes take 64 through 69, leaving 70 to 79 unused before the card-detection
	 * block.
	 */
	SDI_TLV_CRYPTO_HOST_NAME(64, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CRYPTO_HANDLE(65, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CRYPTO_KEY_INVENTORY(66, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CRYPTO_PIN_BLOCK(67, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CRYPTO_PIN_KSN(68, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CRYPTO_KEY_SET(69, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),

	/**
	 * The card-detection codes use 80 through 82.
	 */
	SDI_TLV_CARD_DETECTION_TECHNOLOGY_SUPPORT(80, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CARD_DETECT_TECHNOLOGY_OPTIONS(81, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CARD_DETECT_CANCEL(82, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * The PED and data-handling codes run from 96 to 100, and the smart-card timer multiplier that
	 * follows sits on its own at 112.
	 */
	SDI_TLV_PED_TOUCH_COORDINATES(96, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_PED_REQUESTED_TAGLIST_TAG(97, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_PED_APPLICATION_DATA_TAG(98, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_PED_DATA_OPTIONS_TAG(99, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_DATA_HANDLING_MODE_TAG(100, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SMART_CARD_DETECT_TIMER_MULTIPLIER(112, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * The terminal configuration codes run from 128 to 133. The apply and upload block that
	 * follows continues from 134 to 140 with no gap.
	 */
	SDI_TLV_CONFIG_TERMINAL_DATA_TERMINAL_TYPE_OPTIONS(128, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CONFIG_TERMINAL_DATA_COUNTRY_CODE_OPTIONS(129, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CONFIG_TERMINAL_DATA_CAPABILITIES_OPTIONS(130, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CONFIG_TERMINAL_DATA_ADDITIONAL_CAPABILITIES_OPTIONS(131, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CONFIG_TERMINAL_DATA_SUPPORTED_LANGUAGES_OPTIONS(132, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_CONFIG_TERMINAL_DATA_SERIAL_NUMBER_OPTIONS(133, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	SDI_TLV_APPLY_CONFIGURATION(134, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_FILENAME(135, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_CONFIGURATION_TYPE(136, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_RECORD_DATA(137, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_PACKET_NUMBER(138, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_CHECKSUM(139, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),
	SDI_TLV_SOFTWARE_UPLOAD_MAC(140, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),


	/**
	 * At 141 this is the highest Solralio code, so codes 142 to 255 stay free below the single
	 * Curb tag.
	 */
	SDI_TLV_TRANSACTION_CALLBACK_TAG(141, PaymentTransactionTagsGroup.SOLRALIO_E285_SDI_TLV_TAGS),

	// Curb MPOS tags
	MPOS_POWER_OPTIONS_TAG(256, PaymentTransactionTagsGroup.CURB_MPOS_TAGS),

	// Ocius MPOS tags
	MPOS_OCIUS_LOGIN_USER_ID(257, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	/**
	 * The Ocius codes run without gaps from 257 to 283, so 284 is the next free code in this
	 * group.
	 */
	MPOS_OCIUS_LOGIN_USER_PWD(258, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_LOGIN_MERCHANT_STORE_ID(259, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_LOGIN_TERMINAL_NAME(260, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_LOGIN_TERMINAL_COUNTRY_CODE(261, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_LOGOUT_FUNCTION(262, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_TRANSACTION_TYPE(263, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_TRANSACTION_MODIFIER(264, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_TRANSACTION_AMOUNT(265, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_TRANSACTION_ACCOUNT_ON_FILE(266, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_REQINFO_TYPE(267, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_REQINFO_DATA_TYPE(268, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_REQINFO_READER_TYPE(269, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CONTTXN_ACTION_ID(270, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CONTTXN_PARAM(271, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),


	MPOS_OCIUS_CARD_WAIT_HEADER(272, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_BODY(273, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_FOOTER(274, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_TIMEOUT(275, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_CAPTURE(276, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_FALLBACK(277, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_CARD_WAIT_ACCOUNT_ID(278, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_REPORT_TYPE(279, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_GET_CARD_DETAILS_OP_MODE(280, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_GET_CARD_DETAILS_REMOVE_CARD_SETTING(281, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	MPOS_OCIUS_GET_CARD_DETAILS_POS_VERSION(282, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS),
	/**
	 * The semicolon after this constant ends the constant list, so a constant appended after it
	 * needs the semicolon moved to the new last entry.
	 */
	MPOS_OCIUS_TRANSACTION_MERCHANT_REF_FIELD(283, PaymentTransactionTagsGroup.MPOS_OCIUS_TAGS);


	/**
	 * This holds the numeric code returned by getTag. Only the constructor assigns it, once per
	 * constant.
	 */
	private final int tag;
	/**
	 * This holds the owning group constant. Only its label string is exposed, through
	 * getPaymentEnumGroup.
	 */
	private final PaymentTransactionTagsGroup group;

	/**
	 * Enum constructors run once per constant during class initialization, so every code and group
	 * pairing declared above is fixed for the life of the loaded class.
	 */
	PaymentTransactionTags(int tag, PaymentTransactionTagsGroup group) {
		this.tag = tag;
		this.group = group;
	}

	/**
	 * Returns the name of the group this tag belongs to.
	 *
	 * @return the group name
	 */
	public String getPaymentEnumGroup() {
		// The value comes from the group enum. For SDI_TLV_CRYPTO_PIN_BLOCK, for example, this
		// returns the string SOLRALIO_E285_SDI_TLV_TAGS, and for MPOS_POWER_OPTIONS_TAG it returns
		// CURB_MPOS_TAGS.
		return group.getPaymentDeviceTagsGroup();
	}


	/**
	 * This returns the code given at declaration, for example 256 for MPOS_POWER_OPTIONS_TAG.
	 * Unlike ordinal(), the value stays the same when constants are reordered or inserted.
	 */
	public int getTag() {
		return tag;
	}


}
