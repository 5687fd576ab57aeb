/*
 * Lists every setting the app can request. Each constant pairs a string code with the store that
 * holds it. getTag turns that store into the label PaymentSettings uses to pick a reader. Keys
 * from CAB_NUMBER through SHARE_RIDE are EFLEET keys and go to the eFleet reader; keys from
 * CLIENT_NAME through FARE_DISCOUNT_END_DATE are LIBRARY keys and go to the library reader.
 * Declaration order fixes ordinal() and the order of values(), so inserting a constant in the
 * middle shifts the ordinals of all later constants.
 */
package app.payment.settings.types;

public enum SettingKey {
    //EFleet Keys
    CAB_NUMBER("CABID",SettingSource.EFLEET),
    /**
     * Every constant in this block passes SettingSource.EFLEET, so getTag returns "EFleet". For
     * example, TERM_ID.getTag() goes to EFLEET.getLabel(), which returns "EFleet", and the equals
     * check in PaymentSettings then selects efleetReader.
     */
    BANK_ID("BID",SettingSource.EFLEET),
    TERM_ID("TID",SettingSource.EFLEET),
    HEADER1("HDR1",SettingSource.EFLEET),
    HEADER2("HDR2",SettingSource.EFLEET),
    HEADER3("HDR3",SettingSource.EFLEET),
    HEADER4("HDR4",SettingSource.EFLEET),
    FOOTER1("FTR1",SettingSource.EFLEET),
    FOOTER2("FTR2",SettingSource.EFLEET),
    FOOTER3("FTR3",SettingSource.EFLEET),
    FOOTER4("FTR4",SettingSource.EFLEET),
    TIME_ZONE("TZ",SettingSource.EFLEET),
    MASK_DRIVER_ID("MASK",SettingSource.EFLEET),
    LOGIN_REQUIRED("LOGMUST",SettingSource.EFLEET),
    LOGIN_WITH_CARD("LOGCARD",SettingSource.EFLEET),
    VALIDATE_LOGIN_AGAINST_SERVER("VALIDALOGIN",SettingSource.EFLEET),
    LOGIN_WITH_CALIFORNIA_DMV_CARD("CADL",SettingSource.EFLEET),
    TEMP_LOGIN_TIME("TEMPLOGTI",SettingSource.EFLEET),
    TEMP_LOGIN_TRIPS("TEMPLOGTR",SettingSource.EFLEET),
    AUTO_LOGOFF_AFTER_IGN_OFF("IGNLOGOFF",SettingSource.EFLEET),
    AUTO_POWER_OFF_AFTER_IGN_OFF("IGNPOWOFF",SettingSource.EFLEET),
    GPS_FREQUENCY("GPSEFT",SettingSource.EFLEET),
    GPS_FREQUENCY_HORTON("GPSFREQ",SettingSource.EFLEET),
    GPS_LOCK_COUNTER("GPSLOCK",SettingSource.EFLEET),
    MOUNT_TYPE("MOUNT",SettingSource.EFLEET),
    METER_TYPE("METER",SettingSource.EFLEET),
    VOID_CC_TIME_LIMIT("VOIDCCTIME",SettingSource.EFLEET),
    MAXIMUM_FLAT_RATE("MAXFRATE",SettingSource.EFLEET),
    TIP_TYPE("TIP",SettingSource.EFLEET),
    /**
     * Unlike its neighbours, this code is spelled the same as the constant name; codes are plain
     * case-sensitive string literals.
     */
    TIP_CHANGE_THRESHOLD("TIP_CHANGE_THRESHOLD",SettingSource.EFLEET),
    MAX_TIP("MAXTIP",SettingSource.EFLEET),
    MAX_EXTRA("MAXXTRA",SettingSource.EFLEET),
    MAX_TOLL("MAXTOLL",SettingSource.EFLEET),
    STFW_COUNT_LIMIT("STFWCT",SettingSource.EFLEET),
    STFW_COUNT_LIMIT_BALANCE_CHECK("STFWBCCT",SettingSource.EFLEET),
    STFW_COUNT_PRIVATE_CARD_AUTH("STFWPCCT",SettingSource.EFLEET),
    STFW_AMOUNT_LIMIT("STFAMT",SettingSource.EFLEET),
    VOUCHER("VFEE",SettingSource.EFLEET),
    VOUCHER_AMOUNT("VFEEAMT",SettingSource.EFLEET),
    VOUCHER_INCREASE_RATE("VFEEINC",SettingSource.EFLEET),
    DISABLE_CASH_TRIPLOG("TLCASH",SettingSource.EFLEET),
    CASH_TRIPLOG_ZERO("TLCASH0",SettingSource.EFLEET),
    DISABLE_CREDIT_TRIP_LOG("TLCC",SettingSource.EFLEET),
    SIGNATURE_AMOUNT("CCSIGN",SettingSource.EFLEET),
    ON_SCREEN_SIGNATURE("SIGNBOX",SettingSource.EFLEET),
    PAYMENT_ON_VACANT("PAYVACANT",SettingSource.EFLEET),
    PRINT_LOGO("LOGO",SettingSource.EFLEET),
    PANIC_MODE("PANIC",SettingSource.EFLEET),
    PANIC_PRINT_MESSAGE("PANICMSG",SettingSource.EFLEET),
    MDT("MDT",SettingSource.EFLEET),
    REPORT_HEADER("RPTHDR",SettingSource.EFLEET),
    CONTACT_SUPPORT("SUPPORT",SettingSource.EFLEET),
    CONFIG_VERSION_NUMBER("CVER",SettingSource.EFLEET),
    GPS_PORT("PORTGPS",SettingSource.EFLEET),
    METER_PORT("PORTMTR",SettingSource.EFLEET),
    MDT_PORT("PORTMDT",SettingSource.EFLEET),
    CAB_NUMBER_DISPLAY("SHOWCAB",SettingSource.EFLEET),
    DRIVER_ID_DISPLAY("SHOWID",SettingSource.EFLEET),
    FLEET_NAME_DISPLAY("SHOWCO",SettingSource.EFLEET),
    CASH_BUTTON_AVAILABILITY("CASHON",SettingSource.EFLEET),
    CASH_DISCOUNT("DISCVAL",SettingSource.EFLEET),
    SURCHARGE_AMOUNT("SURCH",SettingSource.EFLEET),
    /**
     * These constants and PAYWORKS_SECRET_KEY hold only lookup codes; any value comes from the
     * reader at runtime.
     */
    EFLEET_API_LOG("MRCHTID",SettingSource.EFLEET),
    EFLEET_API_PAS("MRCHTPASS",SettingSource.EFLEET),
    EFLEET_MRCHT_FLAG("MRCHTFLAG",SettingSource.EFLEET),
    PAYWORKS_VENDOR_ID("VID",SettingSource.EFLEET),
    PAYWORKS_SECRET_KEY("SKY",SettingSource.EFLEET),
    TAX_LABEL("TaxLab",SettingSource.EFLEET),
    TAX_VALUE("TaxVal",SettingSource.EFLEET),
    IMP_TAX_LABEL("ImpTLab",SettingSource.EFLEET),
    IMP_TAX_VALUE("ImpTVal",SettingSource.EFLEET),
    CARD_BIN("PrBin",SettingSource.EFLEET),
    PRIVATE_CARD("PrCd",SettingSource.EFLEET),
    VOUCHER_FEE_LABEL("VLAB",SettingSource.EFLEET),
    MEDIA_CODE("MEDIACODE",SettingSource.EFLEET),
    PHONE("PHONE",SettingSource.EFLEET),
    MARKET_ID("MarketCode",SettingSource.EFLEET),
    DISPATCHER_ID("DisCode",SettingSource.EFLEET),
    VOUCHER_TAX_PCT("TaxPct",SettingSource.EFLEET),
    PLATE_NUMBER("Plate",SettingSource.EFLEET),
    CITY_RIDE_SOURCE_ID("CityRideId",SettingSource.EFLEET),
    PRIVATE_CARD_MAX_AMOUNT("PrCMxAm",SettingSource.EFLEET),
    TRANSACTION_TIMEOUT("TranTOut",SettingSource.EFLEET),
    PRIVATE_CARD_TIMEOUT("PCardTOut",SettingSource.EFLEET),
    BALANCE_CHECK("BC",SettingSource.EFLEET),
    SHARE_RIDE("SHARERIDE",SettingSource.EFLEET),

    //Library Keys
    CLIENT_NAME("CLIENT",SettingSource.LIBRARY),
    /**
     * Every constant from CLIENT_NAME down passes SettingSource.LIBRARY, so getTag returns
     * "Library". That fails the "EFleet" comparison, so PaymentSettings sends the lookup to
     * libraryReader.
     */
    DRIVER_NAME("DR_NAME",SettingSource.LIBRARY),
    HOST_NAME_RSA("HOST_NAME_RSA",SettingSource.LIBRARY),
    HOST_NAME_DUKPT("HOST_NAME_DUKPT",SettingSource.LIBRARY),
    MERCHANT_ID("MERCHANT_ID",SettingSource.LIBRARY),
    PIM_APP_VERSION("PIM_APP_VERSION",SettingSource.LIBRARY),
    PIM_OS_VERSION("PIM_OS_VERSION",SettingSource.LIBRARY),
    PIM_SERIAL("PIM_SERIAL",SettingSource.LIBRARY),
    DIM_APP_VERSON("DIM_APP_VERSION",SettingSource.LIBRARY),
    LAUNCHER_APP_VERSON("LAUNCHER_APP_VERSION",SettingSource.LIBRARY),
    DRIVER_APP_VERSON("DRIVER_APP_VERSION",SettingSource.LIBRARY),
    CARD_READER_SERIAL("CARD_READER_SERIAL",SettingSource.LIBRARY),
    CARD_READER_VERSION("CARD_READER_VERSION",SettingSource.LIBRARY),
    CARD_READER_K0("CARD_READER_K0",SettingSource.LIBRARY),
    CARD_READER_K1("CARD_READER_K1",SettingSource.LIBRARY),
    CARD_READER_K2("CARD_READER_K2",SettingSource.LIBRARY),
    HOLIDAY_LIST("holiday_list",SettingSource.LIBRARY),
    DISPLAY_ADDRESS("victory_display_address",SettingSource.LIBRARY),
    DEFAULT_DISPLAY_ADDRESS("DefaultDisplayAddress",SettingSource.LIBRARY),
    MPOS_METER_TYPE("mposMeterType",SettingSource.LIBRARY),
    MPOS_METER_ADDRESS("mposMeterAddress",SettingSource.LIBRARY),
    MPOS_METER_NAME("mposMeterName",SettingSource.LIBRARY),
    MPOS_METER_IP("mpos_meter_ip",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_TYPE("mposPaymentDeviceType",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_ADDRESS("mposPaymentDeviceAddress",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_NAME("mposPaymentDeviceName",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_DISPLAY_NAME("mposPaymentDeviceDisplayName",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_IP("mpos_payment_ip",SettingSource.LIBRARY),
    MPOS_PAYMENT_DEVICE_PROTOCOL("mpos_payment_protocol",SettingSource.LIBRARY),
    MPOS_DISPLAY_IP("mpos_display_ip",SettingSource.LIBRARY),
    /**
     * Its code is just "init", shorter than the "mpos"-prefixed codes around it, so it needs care
     * when searching by code.
     */
    MPOS_INIT("init",SettingSource.LIBRARY),
    MPOS_URL("mpos_url",SettingSource.LIBRARY),
    MPOS_URL_STRING("mpos_url_string",SettingSource.LIBRARY),
    MPOS_PAYMENT_URL_STRING("mpos_pay_url_string",SettingSource.LIBRARY),
    MPOS_ENVIRONMENT("mpos_environment",SettingSource.LIBRARY),
    DISPLAY_TYPE("mpos_display_type",SettingSource.LIBRARY),
    OBD_TYPE("mpos_obd_type",SettingSource.LIBRARY),
    DEVICE_CONNECTION_TYPE("device_connection_type",SettingSource.LIBRARY),
    PAYMENT_PROVIDER("mpos_payment_provider",SettingSource.LIBRARY),
    PAYWORKS_MODE("payworks_provider_mode",SettingSource.LIBRARY),
    APG_ENABLED("apg_enabled",SettingSource.LIBRARY),
    APG_SERVER_URL("apg_url",SettingSource.LIBRARY),
    STORE_FORWARD_LIMIT("store_forward_limit",SettingSource.LIBRARY),
    MPOS_REST_TIMEOUT("mpos_rest_timeout",SettingSource.LIBRARY),
    PHONE_DATA_SEND_COMMAND("phone_data_send_command",SettingSource.LIBRARY),
    MOBILE_PAYMENT("mpos_mobile_payment",SettingSource.LIBRARY),
    MOBILE_CHECK_IN_CODES("mobile_check_in_codes",SettingSource.LIBRARY),
    MOBILE_SESSION_ID("mobile_session_id",SettingSource.LIBRARY),
    EFLEET_CONFIG("efleet_config",SettingSource.LIBRARY),
    FARE_DISCOUNT_PERCENT("fare_discount_percent",SettingSource.LIBRARY),
    FARE_DISCOUNT_NAME("fare_discount_name",SettingSource.LIBRARY),
    FARE_DISCOUNT_START_DATE("fare_discount_start_date",SettingSource.LIBRARY),
    /**
     * The semicolon ends the constant list, so a new key goes before it, or it moves to the new
     * last entry.
     */
    FARE_DISCOUNT_END_DATE("fare_discount_end_date",SettingSource.LIBRARY);




    /**
     * Final and set once per constant. Every constant passes a non-null SettingSource, so getTag
     * never dereferences null.
     */
    private final SettingSource source;

    /**
     * Only the source argument is kept in a field; the string code does not affect what getTag
     * returns.
     */
    SettingKey(String settingKey, SettingSource settingSource) {
        this.source = settingSource;
    }

    /**
     * Returns the label of the store, not the per-key code: CAB_NUMBER and BANK_ID both return
     * "EFleet".
     */
    public String getTag() {
        return this.source.getLabel();
    }
}
