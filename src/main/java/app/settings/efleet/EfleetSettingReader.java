/*
 * Answers SettingKey lookups for the efleet group by calling the matching getter on a private
 * EfleetSettings instance, logging the value and returning it cast to the caller's expected type.
 * Keys outside the switch throw NoSuchFieldException.
 */
package app.settings.efleet;

import app.payment.settings.SettingsSource;
import app.payment.settings.types.SettingKey;
import app.util.log.LegacyLog;

/**
 * Looks up efleet setting values by key.
 */
public class EfleetSettingReader extends SettingsSource {
	private final static String LOG_TAG = "a";

    /**
     * EfleetSettings has no setters, so every lookup returns its field initializers; each reader
     * builds one instance when it is constructed.
     */
    private EfleetSettings settings = new EfleetSettings();

	/**
	 * The cast to T is unchecked: asking for Integer on a String key fails with ClassCastException
	 * at the caller's assignment, not here. Primitive getters come back boxed, e.g. GPS_FREQUENCY
	 * yields Integer 60 and PRIVATE_CARD_MAX_AMOUNT yields Double 12.0.
	 */
	public <T> T getSetting(SettingKey settingKeyType) throws NoSuchFieldException {
		Object retVal;
        switch (settingKeyType) {
		case BANK_ID:
			retVal = settings.getBankId();
			break;
		case TERM_ID:
			retVal = settings.getTermId();
			break;
		case FOOTER1:
			retVal = settings.getFooter1();
			break;
		case FOOTER2:
			retVal = settings.getFooter2();
			break;
		case FOOTER3:
			retVal = settings.getFooter3();
			break;
		case FOOTER4:
			retVal = settings.getFooter4();
			break;
		case HEADER1:
			retVal = settings.getHeader1();
			break;
		case HEADER2:
			retVal = settings.getHeader2();
			break;
		case HEADER3:
			retVal = settings.getHeader3();
			break;
		case HEADER4:
			retVal = settings.getHeader4();
			break;
		case TIME_ZONE:
			// TIME_ZONE returns the device's raw offset, captured when the EfleetSettings instance
			// was built.
			retVal = settings.getTimeZoneOffset();
			break;
		case MASK_DRIVER_ID:
			retVal = settings.getMaskDriverId();
			break;
		case VALIDATE_LOGIN_AGAINST_SERVER:
			retVal = settings.getValidateLoginAgainstServer();
			break;
		case TEMP_LOGIN_TIME:
			retVal = settings.getTempLoginTime();
			break;
		case TEMP_LOGIN_TRIPS:
			retVal = settings.getTempLoginTrips();
			break;
		case GPS_FREQUENCY:
			retVal = settings.getGpsFrequency();
			break;
		case MAXIMUM_FLAT_RATE:
			retVal = settings.getMaximumFlatRate();
			break;
		case TIP_CHANGE_THRESHOLD:
			retVal = settings.getTipChangeThreshold();
			break;
		case MAX_TIP:
			retVal = settings.getMaxTip();
			break;
		case SIGNATURE_AMOUNT:
			retVal = settings.getSignatureAmount();
			break;
		case MAX_EXTRA:
			retVal = settings.getMaxExtra();
			break;
		case MAX_TOLL:
			retVal = settings.getMaxToll();
			break;
		case STFW_AMOUNT_LIMIT:
			retVal = settings.getStfwAmountLimit();
			break;
		case VOUCHER:
			retVal = settings.getVoucher();
			break;
		case VOUCHER_AMOUNT:
			retVal = settings.getVoucherAmount();
			break;
		case VOUCHER_INCREASE_RATE:
			retVal = settings.getVoucherIncreaseRate();
			break;
		case DISABLE_CASH_TRIPLOG:
			retVal = settings.getDisableCashTriplog();
			break;
		case CASH_TRIPLOG_ZERO:
			retVal = settings.getCashTriplogZero();
			break;
		case CONTACT_SUPPORT:
			retVal = settings.getContactSupport();
			break;
		case CONFIG_VERSION_NUMBER:
			retVal = settings.getConfigVersionNumber();
			break;
		case CASH_DISCOUNT:
			retVal = settings.getCashDiscount();
			break;
		case PRIVATE_CARD_MAX_AMOUNT:
			retVal = settings.getPrivateCardMaxAmount();
			break;
		case CITY_RIDE_SOURCE_ID:
			retVal = settings.getCityRideSourceId();
			break;
		case STFW_COUNT_LIMIT_BALANCE_CHECK:
			retVal = settings.getStfwCountLimitBalanceCheck();
			break;
		case STFW_COUNT_PRIVATE_CARD_AUTH:
			retVal = settings.getStfwCountPrivateCardAuth();
			break;
		case SHARE_RIDE:
			retVal = settings.getShareRide();
			break;
		// Reached by keys served by other readers, e.g. MPOS_INIT, which LibrarySettingReader
		// handles.
		default:
			throw new NoSuchFieldException();
		}

		// Uses toString, so a getter returning null would throw NullPointerException here; every
		// EfleetSettings field currently starts non-null and is never reassigned.
		LegacyLog.log(LOG_TAG, "getEFleetSettingValue, value = " + retVal.toString());

		return (T) retVal;
	}
}
