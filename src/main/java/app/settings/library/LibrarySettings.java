/*
 * Holds default settings for the payment library: server URLs, environment and device type codes
 * taken from enums, meter and payment-device connection details, and version and serial strings
 * for attached hardware. Fields are private and never reassigned in this class, so every instance
 * carries the same values. Some getters are package-private, so code outside this package reads
 * those values through LibrarySettingReader.
 */
package app.settings.library;

import app.mpos.config.DeviceConnectionType;
import app.mpos.config.MeterTransmission;
import app.mpos.config.SolralioDeviceModel;
import app.payment.settings.SettingsProvider;
import app.payment.settings.types.PaymentMode;
import app.payment.settings.types.ServerUrl;

public class LibrarySettings extends SettingsProvider {
    /**
     * No initializer, so it holds Java's default false, and nothing here sets it to true.
     */
    private boolean initialized;
    private int urlPort = 0;
    /**
     * Evaluated when each instance is constructed, so the instance keeps the string ServerUrl
     * returned at that moment.
     */
    private String efleetDemo = ServerUrl.EFLEET_DEMO.getUrl();
    private String efleetCreditCardDemo = ServerUrl.EFLEET_CREDIT_CARD_DEMO.getUrl();
    /**
     * Keeps the int code of PaymentMode.DEMO rather than the enum, so readers get an Integer and
     * map it back themselves.
     */
    private int environment = PaymentMode.DEMO.getCode();
    private int meterType = MeterTransmission.METER_TX_SOFTWARE.getCode();
    /**
     * Defaults to the loopback address, i.e. the device itself.
     */
    private String meterIp = "127.0.0.1";
    private String meterAddress = "00:11:22:33:44:55";
    private String meterName = "TX76-000000";
    private int paymentDeviceType = SolralioDeviceModel.DEVICE_SOLRALIO_ENGAGE_E285.getCode();
    private String paymentDeviceIp = "192.168.44.217";
    private String paymentDeviceAddress = "60:C7:98:BA:9B:07";
    private String paymentDeviceName = "e285";
    private String paymentDeviceDisplayName = "e285-BTWifi_98BA9B07";
    private String paymentDeviceProtocol = "vfi";
    /**
     * Like environment and the device type, stored as an enum's int code.
     */
    private int deviceConnectionType = DeviceConnectionType.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.getCode();
    private int mposRestTimeout = 30;
    private int paymentProvider = 0;
    /**
     * apgEnabled and mobilePayment are int flags set to 1 rather than booleans, so the reader
     * returns Integer for them.
     */
    private int apgEnabled = 1;
    private String apgServerUrl = "https://apg-server.example/weaver-fim-vts-mx/VTSChapXMx";
    private int mobilePayment = 1;
    private String driverName = "";
    private String clientName = "";
    private String hostNameRsa = "Demo080417";
    private String hostNameDukpt = "firstdata";
    private String pimAppVersion = "1.13.5.0-DEV";
    private String pimOsVersion = "Android 22";
    private String pimSerial = "00000000000000000000";
    private String cardReaderSerial = "900-439-550";
    private String cardReaderVersion = "0.0.0.43";
    /**
     * The three card reader key fields start null and have no setter, so their getters always
     * return null.
     */
    private String cardReaderK0 = null;
    private String cardReaderK1 = null;
    private String cardReaderK2 = null;
    private String dimAppVersion = "2.02.89.172.4";
    private String launcherAppVersion = "3.5.1";
    private String driverAppVersion = "2.0.445.102418_2124_dev_jenkins";


 /*
     * METER SETTINGS
     **/

    String getMeterIp() {
        // Package-private, as are getMeterType, getApgServerUrl, getApgEnabled,
        // getPaymentProvider, getPaymentDeviceIp and getPaymentDeviceType, so code outside this
        // package gets these values only through LibrarySettingReader.
        return meterIp;
    }

    public String getMeterAddress() {
        return meterAddress;
    }

    public String getMeterName() {
        return meterName;
    }

    int getMeterType() {
        return meterType;
    }

    /**
     * SERVER SETTINGS
     */

    public int getUrlPort() {
        // Defaults to 0; the demo URL strings are kept separately and nothing here joins them with
        // this port.
        return urlPort;
    }

    public String getEfleetCreditCardDemo() {
        return efleetCreditCardDemo;
    }

    public String getEfleetDemo() {
        return efleetDemo;
    }


    /**
     * REST TIME OUT SETTINGS
     **/
    public int getMposRestTimeout() {
        return mposRestTimeout;
    }


    /**
     * PAYMENT DEVICE SETTINGS
     */

    public String getPaymentDeviceAddress() {
        return paymentDeviceAddress;
    }

    public String getPaymentDeviceName() {
        return paymentDeviceName;
    }

    public String getPaymentDeviceProtocol() {
        return paymentDeviceProtocol;
    }

    /**
     * APG SETTINGS
     **/
    String getApgServerUrl() {
        return apgServerUrl;
    }

    int getApgEnabled() {
        return apgEnabled;
    }

    public String getHostNameDukpt() {
        return hostNameDukpt;
    }

    public String getHostNameRsa() {
        return hostNameRsa;
    }

    int getPaymentProvider() {
        return paymentProvider;
    }

    public String getPaymentDeviceDisplayName() {
        return paymentDeviceDisplayName;
    }

    String getPaymentDeviceIp() {
        return paymentDeviceIp;
    }

    int getPaymentDeviceType() {
        return paymentDeviceType;
    }

    public int getMobilePayment() {
        return mobilePayment;
    }

    public int getDeviceConnectionType() {
        return deviceConnectionType;
    }

    public int getEnvironment() {
        return environment;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getCardReaderK0() {
        return cardReaderK0;
    }

    public String getCardReaderK1() {
        return cardReaderK1;
    }

    public String getCardReaderK2() {
        return cardReaderK2;
    }

    public String getCardReaderSerial() {
        return cardReaderSerial;
    }

    public String getCardReaderVersion() {
        return cardReaderVersion;
    }

    public String getPimAppVersion() {
        return pimAppVersion;
    }

    public String getPimOsVersion() {
        return pimOsVersion;
    }

    public String getPimSerial() {
        return pimSerial;
    }

    public String getDimAppVersion() {
        return dimAppVersion;
    }

    public String getLauncherAppVersion() {
        return launcherAppVersion;
    }

    public String getDriverAppVersion() {
        // Version strings are literals, not read from the installed packages, so they stay as
        // written whatever build is actually running.
        return driverAppVersion;
    }
}
