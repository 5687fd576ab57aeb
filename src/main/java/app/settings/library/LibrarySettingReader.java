/*
 * Answers SettingKey lookups for the payment library and device group by calling the matching
 * getter on its own LibrarySettings instance, logging the result and returning it cast to the
 * caller's type. Keys not listed throw NoSuchFieldException, so this reader and
 * EfleetSettingReader each cover their own key set.
 */
package app.settings.library;

import app.payment.settings.SettingsSource;
import app.payment.settings.types.SettingKey;
import app.util.log.LegacyLog;

/**
 * Looks up library setting values by key.
 */
public class LibrarySettingReader extends SettingsSource {
	private final static String LOG_TAG = "a";

    /**
     * Kept in LibrarySettings' package, which lets the switch call package-private getters such as
     * getMeterIp and getApgServerUrl.
     */
    private LibrarySettings settings = new LibrarySettings();

    /**
     * Unchecked cast, with primitives boxed: MPOS_INIT yields Boolean false, as initialized has no
     * initializer, and MPOS_ENVIRONMENT yields the Integer code of PaymentMode.DEMO.
     */
    public <T> T getSetting(SettingKey settingKeyType) throws NoSuchFieldException {
		Object retVal;
        switch (settingKeyType) {
		case MPOS_INIT:
			retVal = settings.isInitialized();
			break;
		case MPOS_URL:
			retVal = settings.getUrlPort();
			break;
		// The URL keys return the demo URLs whatever the environment value is; nothing here
		// branches on environment.
		case MPOS_URL_STRING:
			retVal = settings.getEfleetDemo();
			break;
		case MPOS_PAYMENT_URL_STRING:
			retVal = settings.getEfleetCreditCardDemo();
			break;
		case MPOS_ENVIRONMENT:
			retVal = settings.getEnvironment();
			break;
		case MPOS_METER_TYPE:
			retVal = settings.getMeterType();
			break;
		case MPOS_METER_IP:
			retVal = settings.getMeterIp();
			break;
		case MPOS_PAYMENT_DEVICE_TYPE:
			retVal = settings.getPaymentDeviceType();
			break;
		case MPOS_PAYMENT_DEVICE_IP:
			retVal = settings.getPaymentDeviceIp();
			break;
		case MPOS_PAYMENT_DEVICE_PROTOCOL:
			retVal = settings.getPaymentDeviceProtocol();
			break;
		case MPOS_REST_TIMEOUT:
			retVal = settings.getMposRestTimeout();
			break;
		case APG_ENABLED:
			retVal = settings.getApgEnabled();
			break;
		case APG_SERVER_URL:
			retVal = settings.getApgServerUrl();
			break;
		case PAYMENT_PROVIDER:
			retVal = settings.getPaymentProvider();
			break;
		case MOBILE_PAYMENT:
			retVal = settings.getMobilePayment();
			break;
		case CLIENT_NAME:
			retVal = settings.getClientName();
			break;
		case DRIVER_NAME:
			retVal = settings.getDriverName();
			break;
		case HOST_NAME_RSA:
			retVal = settings.getHostNameRsa();
			break;
		case HOST_NAME_DUKPT:
			retVal = settings.getHostNameDukpt();
			break;
		case PIM_SERIAL:
			retVal = settings.getPimSerial();
			break;
		case PIM_APP_VERSION:
			retVal = settings.getPimAppVersion();
			break;
		case PIM_OS_VERSION:
			retVal = settings.getPimOsVersion();
			break;
		case CARD_READER_SERIAL:
			retVal = settings.getCardReaderSerial();
			break;
		case CARD_READER_VERSION:
			retVal = settings.getCardReaderVersion();
			break;
		// K0, K1 and K2 return null, since those fields start null and are never set, so callers
		// must handle a null result.
		case CARD_READER_K0:
			retVal = settings.getCardReaderK0();
			break;
		case CARD_READER_K1:
			retVal = settings.getCardReaderK1();
			break;
		case CARD_READER_K2:
			retVal = settings.getCardReaderK2();
			break;
		case DIM_APP_VERSON:
			retVal = settings.getDimAppVersion();
			break;
		case LAUNCHER_APP_VERSON:
			retVal = settings.getLauncherAppVersion();
			break;
		case DRIVER_APP_VERSON:
			retVal = settings.getDriverAppVersion();
			break;
		case MPOS_METER_ADDRESS:
			retVal = settings.getMeterAddress();
			break;
		case MPOS_METER_NAME:
			retVal = settings.getMeterName();
			break;
		case MPOS_PAYMENT_DEVICE_ADDRESS:
			retVal = settings.getPaymentDeviceAddress();
			break;
		case MPOS_PAYMENT_DEVICE_NAME:
			retVal = settings.getPaymentDeviceName();
			break;
		case MPOS_PAYMENT_DEVICE_DISPLAY_NAME:
			retVal = settings.getPaymentDeviceDisplayName();
			break;
		// Returns an int code of DeviceConnectionType, not the enum itself.
		case DEVICE_CONNECTION_TYPE:
			retVal = settings.getDeviceConnectionType();
			break;
		default:
			throw new NoSuchFieldException();
		}

		// Concatenation prints a null value as "null", so the null card reader entries log without
		// throwing, unlike the toString call in EfleetSettingReader.
		LegacyLog.log(LOG_TAG, "getLibrarySettingValue, value = " + retVal);

		return (T) retVal;
	}
}
