/*
 * Static front end for licensing. A single Licensing, installed through initInstance, holds the
 * repositories supplied by Builder, and the static getters forward to them, so initInstance must
 * run before any of them. It also derives device serial numbers from the Android ID, fetches an
 * RC4 key for a certificate, and builds URL-encoded query strings that describe the device and its
 * meter for registration. The last Bluetooth name and MAC given to registerQuanetro are kept
 * statically, so a later call without them can repeat the registration.
 */
package com.cybevel.sdk.quanetro.licensing;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cybevel.sdk.quanetro.internal.core.data.repository.BluetoothRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.WebServiceResponse;
import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.WebServiceUrls;
import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key.KeyParser;
import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key.KeyResult;
import com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key.WebServiceConnection;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.AccreditationRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ApkRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.BluetoothRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ConfigFilesRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.DeviceRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZoningRepository;
import com.cybevel.sdk.quanetro.internal.quanetro.data.config.InternalMeterConfigRepository;
import com.cybevel.sdk.quanetro.licensing.models.accreditation.Accreditation;
import com.cybevel.sdk.quanetro.licensing.models.apk.ApkFile;
import com.cybevel.sdk.quanetro.licensing.models.apk.ApkInfo;
import com.cybevel.sdk.quanetro.licensing.models.bluetooth.Bluetooth;
import com.cybevel.sdk.quanetro.licensing.models.configfiles.ConfigFiles;
import com.cybevel.sdk.quanetro.licensing.models.parameters.Parameters;
import com.cybevel.sdk.quanetro.licensing.models.zoning.Zoning;
import com.cybevel.sdk.quanetro.log.Log;
import com.cybevel.sdk.quanetro.quanetro.MeterInterface;
import com.cybevel.sdk.quanetro.quanetro.Quanetro;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static state (instance, context, last Bluetooth name and MAC) is shared by every caller, while
 * the repositories belong to the installed instance.
 */
public class Licensing {

    private static final String TAG = "Licensing";
    /**
     * TX76HW_ID is searched for inside Bluetooth names and, for meter type 3, replaced by
     * TX76DS_ID; TX76SW_ID prefixes the soft meter serial.
     */
    private static final String TX76HW_ID = "TX76";
    private static final String TX76SW_ID = "TX76SW";
    private static final String TX76DS_ID = "TX76DS";
    private static final String SDK_NAME = "TAXITD";

    /**
     * Set by initInstance; every static delegate dereferences it.
     */
    private static Licensing instance;

    /**
     * Returns SDK_NAME, a dash and the Android ID for meter type 1 only, and null for any other
     * type. A null argument falls back to the context stored by initInstance; with neither
     * available it logs and returns null.
     */
    public static String getSerialNumber(Context contextIn) {
        String sn = null;
        if (InternalMeterConfigRepository.getInstance().getMeterType() == 1) {
            if (contextIn == null)
                contextIn = context;
            if (contextIn != null) {
                sn = SDK_NAME + "-" + getAndroidId(contextIn);
            } else {
                Log.e(TAG, "getSerialNumber() sn=null context was null");
            }
        }
        return sn;
    }

    /**
     * Follows the same rules as getSerialNumber with a different prefix, so both serials of one
     * device end in the same Android ID.
     */
    public static String getSoftMeterSerialNumber(Context contextIn) {
        String sn = null;
        if (InternalMeterConfigRepository.getInstance().getMeterType() == 1) {
            if (contextIn == null)
                contextIn = context;
            if (contextIn != null) {
                sn = TX76SW_ID + "-" + getAndroidId(contextIn);
            } else {
                Log.e(TAG, "getSoftMeterSerialNumber() sn=null context was null");
            }
        }
        return sn;
    }

    private static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds the service URL, sends the request with the device serial (null unless meter type 1),
     * and wraps a non-null response in a KeyParser, which loadRC4Key reads as a KeyResult. Returns
     * null when the URL is null or empty or no response arrives.
     */
    private static KeyResult consultaWebServiceRC4(String usr, String pass, String service, String query, Context contextIn) {
        String url = getWebServiceUrl(usr, service, query);

        if (url != null && url.length() > 0) {
            Log.d(TAG, "WebServiceConnection (consultaWebService) " + url + " usr=" + usr);
            WebServiceConnection ws = new WebServiceConnection(url, usr, pass);
            WebServiceResponse data = ws.request(getSerialNumber(contextIn));

            if (data != null) {
                KeyParser keyParser = new KeyParser(data);
                return keyParser;
            }
        }

        return null;
    }

    private static String getWebServiceUrl(String usr, String service, String query) {
        return WebServiceUrls.buildUrl(usr, service, query);
    }

    /**
     * Replaced on every initInstance call. Used when a serial is requested with a null context, by
     * loadRC4Key, and by addIR80 to connect the quanetro.
     */
    private static Context context = null;

    private static String last_btName = null;
    private static String last_btMAC = null;

    private final ParametersRepository parametersRepository;
    private final ConfigFilesRepository configFilesRepository;
    private final AccreditationRepository accreditationRepository;
    private final BluetoothRepository bluetoothRepository;
    private final ApkRepository apkRepository;
    private final ZoningRepository zoningRepository;
    private final DeviceRepository deviceRepository;
    private final LicensingManager licensingManager;

    /**
     * Stores the collaborators as given; when reached through Builder, any that were never set
     * arrive here as null.
     */
    public Licensing(ParametersRepository parametersRepository, ConfigFilesRepository configFilesRepository, AccreditationRepository accreditationRepository, BluetoothRepository bluetoothRepository, ApkRepository apkRepository, ZoningRepository zoningRepository, DeviceRepository deviceRepository, LicensingManager licensingManager) {
        this.parametersRepository = parametersRepository;
        this.configFilesRepository = configFilesRepository;
        this.accreditationRepository = accreditationRepository;
        this.bluetoothRepository = bluetoothRepository;
        this.apkRepository = apkRepository;
        this.zoningRepository = zoningRepository;
        this.deviceRepository = deviceRepository;
        this.licensingManager = licensingManager;
    }

    /**
     * Each static getter below forwards to the installed instance and throws NullPointerException
     * if initInstance has not stored one.
     */
    public static Parameters getParameters(String serverName, String usr) {
        return instance.parametersRepository.getParameters(serverName, usr);
    }

    public static Parameters getParameters() {
        return instance.parametersRepository.getParameters();
    }

    public static ConfigFiles getConfigFiles(String serverName, String usr) {
        return instance.configFilesRepository.getConfigFiles(serverName, usr);
    }

    public static ConfigFiles getConfigFiles() {
        return instance.configFilesRepository.getConfigFiles();
    }

    public static Accreditation getBravoCentralAccreditation(String serverName, String usr, boolean company) {
        return instance.accreditationRepository.getAccreditation(serverName, usr, company);
    }

    public static Accreditation getBravoCentralAccreditation() {
        return instance.accreditationRepository.getAccreditation();
    }

    /**
     * The Bluetooth calls pass getSerialNumber(null), which relies on the stored context and is
     * null unless meter type 1.
     */
    public static Bluetooth getBluetoothConfig(String serverName, String usr, String mac) {
        return instance.bluetoothRepository.getBluetooth(serverName, usr, mac, getSerialNumber(null));
    }

    public static Bluetooth removeBluetoothConfig(String serverName, String usr, String mac, String pash) {
        return instance.bluetoothRepository.removeBluetooth(serverName, usr, mac, pash, getSerialNumber(null));
    }

    /**
     * Takes pash before mac, the reverse of removeBluetoothConfig, and forwards them in that same
     * order.
     */
    public static Bluetooth addBluetoothConfig(String serverName, String usr, String pash, String mac) {
        return instance.bluetoothRepository.addBluetooth(serverName, usr, pash, mac, getSerialNumber(null));
    }

    public static ApkFile getApkFile(String serverName, String usr) {
        return instance.apkRepository.getApkFile(serverName, usr);
    }

    public static ApkInfo getApkInfo(String serverName, String usr) {
        return instance.apkRepository.getApkInfo(serverName, usr);
    }

    public static Zoning getZoning(String serverName, String usr) {
        return instance.zoningRepository.getZoning(serverName, usr);
    }

    public static Zoning getZoning() {
        return instance.zoningRepository.getZoning();
    }

    public static String getErrorMessage() {
        return instance.deviceRepository.getErrorMessage();
    }

    public static Licensing getInstance() {
        return instance;
    }

    /**
     * Installs the instance only while none is set, so later calls keep the first one. The
     * context, by contrast, is overwritten on every call, null included.
     */
    public static void initInstance(Licensing instance, Context context) {
        if (Licensing.instance == null) {
            Licensing.instance = instance;
        }
        Licensing.context = context;
    }

    /**
     * Sends the certificate as cn= followed by its URL-safe Base64 text to the SmartTDKey service,
     * using the stored context for the serial. Returns an empty string when no response arrives or
     * the response has no data, and returns whatever getKey gives (possibly null) otherwise.
     */
    public static String loadRC4Key(String usr, String pass, byte[] certificate_bytes) {
        String ret = "";
        String certificate = new String(Base64.encode(certificate_bytes, Base64.URL_SAFE));
        String id = "cn=" + certificate;
        KeyResult result = consultaWebServiceRC4(usr, pass, "SmartTDKey", id, context);
        if (result != null) {
            if (result.getData() != null) {
                ret = result.getKey();
                if (ret == null) {
                    Log.e(TAG, "loadRC4() key==null");
                }
            } else {
                Log.e(TAG, "loadRC4() result==null ");
            }
        } else {
            Log.e(TAG, "loadRC4() keyParser==null " + certificate_bytes + " usr=" + usr);
        }
        return ret;
    }

    /**
     * Joins URL-encoded key=value pairs with &, for example
     * version=5&manufacturer=M&model=N&android=13&carrier=C. It adds sn only for meter type 1 with
     * a non-empty serial, then hands the string to the device repository. A null context sends
     * nothing; if encoding throws, the pairs built so far are still sent.
     */
    public static void registerDevice(String serverName, String usr, Context contextIn) {
        if (contextIn != null) {
            String deviceData = "version=";

            try {
                deviceData += URLEncoder.encode(Quanetro.getExternalInterface().getAppVersionCode(), "UTF-8");
                deviceData += "&manufacturer=";
                deviceData += URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
                deviceData += "&model=";
                deviceData += URLEncoder.encode(Build.MODEL, "UTF-8");
                deviceData += "&android=";
                deviceData += URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
                deviceData += "&carrier=";
                TelephonyManager manager = (TelephonyManager) contextIn.getSystemService(Context.TELEPHONY_SERVICE);
                deviceData += URLEncoder.encode(manager.getNetworkOperatorName(), "UTF-8");

                if (InternalMeterConfigRepository.getInstance().getMeterType() == 1) {
                    String sn = getSerialNumber(contextIn);
                    if (sn != null && sn.length() > 0) {
                        deviceData += "&sn=";
                        deviceData += URLEncoder.encode(sn, "UTF-8");
                    }
                }
            } catch (UnsupportedEncodingException ex) {
                Log.e(TAG, "UnsupportedEncodingException " + ex.getMessage());
            }

            Log.d(TAG, "query=" + deviceData);

            instance.deviceRepository.register(serverName, usr, deviceData, contextIn);
        }
    }

    public static void setUsingIR80(boolean useIR80) {
        WebServiceUrls.setUsingIR80(useIR80);
    }

    /**
     * Registers the device first, then the quanetro. The name and MAC are stored before the
     * context check, so the three-argument overload reuses them even when this call sends nothing.
     */
    public static void registerQuanetro(String serverName, String usr, Context contextIn, String btName, String btMAC) {
        // The device registration runs before anything else, so it happens even when the quanetro
        // part below returns early.
        registerDevice(serverName, usr, contextIn);

        last_btName = btName;
        last_btMAC = btMAC;

        if (contextIn != null) {
            int meterType = InternalMeterConfigRepository.getInstance().getMeterType();

            String deviceData = null;
            String meterModel;
            String meterVersion;

            try {
                deviceData = "btsn=";
                // A name equal to TX76HW_ID followed by -0000000 is left out, so btsn is sent with
                // an empty value.
                if (btName != null && !btName.equals(TX76HW_ID + "-0000000")) {
                    deviceData += URLEncoder.encode(btName, "UTF-8");
                }

                deviceData += "&btversion=";

                // Without a given MAC, fall back to the one of the current quanetro connection
                String btMACaux = btMAC;
                if (btMAC == null || btMAC.length() == 0) {
                    if (Quanetro.getInstance() != null) {
                        btMACaux = Quanetro.getInstance().getBluetoothMac();
                    }
                }

                deviceData += "&btmac=";
                if (btMACaux != null) {
                    deviceData += URLEncoder.encode(btMACaux, "UTF-8");
                }

                if (meterType == 1) {
                    // Software meter (TX76SW)
                    meterModel = TX76SW_ID;
                    meterVersion = "2.1.1";

                    deviceData += "&metermodel=";
                    deviceData += URLEncoder.encode(meterModel, "UTF-8");
                    deviceData += "&meterversion=";
                    deviceData += URLEncoder.encode(meterVersion, "UTF-8");

                    deviceData += "&metersn=";

                    deviceData += URLEncoder.encode(getSoftMeterSerialNumber(contextIn), "UTF-8");

                    deviceData += "&meterTariffNumber=";
                    deviceData += URLEncoder.encode(String.format("%d", Quanetro.getInstance().getTariffNumber()), "UTF-8");
                } else if (meterType == 3) {
                    // TX76DS meter
                    meterModel = TX76DS_ID;
                    meterVersion = "2.42";

                    deviceData += "&metermodel=";
                    deviceData += URLEncoder.encode(meterModel, "UTF-8");
                    deviceData += "&meterversion=";
                    deviceData += URLEncoder.encode(meterVersion, "UTF-8");

                    deviceData += "&metersn=";
                    // Without a given name, the name of the current quanetro connection is used
                    // instead.
                    if ((btName == null || btName.length() == 0) && Quanetro.getInstance() != null) {
                        btName = Quanetro.getInstance().getBluetoothName();
                    }
                    if (btName != null) {
                        // Replaces every TX76HW_ID in the name with TX76DS_ID, so a name TX76-123
                        // is sent as TX76DS-123.
                        deviceData += URLEncoder.encode(btName.replace(TX76HW_ID, TX76DS_ID), "UTF-8");
                    }

                    deviceData += "&meterTariffNumber=";
                    deviceData += URLEncoder.encode(String.format("%d", Quanetro.getInstance().getTariffNumber()), "UTF-8");
                } else {
                    // Other meter types are recognised from the given name only, with no fallback
                    // to the connected one. A name containing TX76HW_ID is sent as that model with
                    // a fixed version. Any other non-empty name, such as ABC, becomes
                    // metermodel=ABC&meterversion=&metersn=ABC&meterTariffNumber=0. A null or
                    // empty name returns here without a quanetro registration.
                    if (btName != null && btName.length() > 0 && btName.contains(TX76HW_ID)) {
                        meterModel = TX76HW_ID;
                        meterVersion = "2.42";

                        deviceData += "&metermodel=";
                        deviceData += URLEncoder.encode(meterModel, "UTF-8");
                        deviceData += "&meterversion=";
                        deviceData += URLEncoder.encode(meterVersion, "UTF-8");

                        deviceData += "&metersn=";
                        deviceData += URLEncoder.encode(btName, "UTF-8");

                        deviceData += "&meterTariffNumber=";
                        deviceData += URLEncoder.encode(String.format("%d", Quanetro.getInstance().getTariffNumber()), "UTF-8");
                    } else if (btName != null && btName.length() > 0) {
                        deviceData += "&metermodel=";
                        deviceData += URLEncoder.encode(btName, "UTF-8");
                        deviceData += "&meterversion=";
                        deviceData += "&metersn=";
                        deviceData += URLEncoder.encode(btName, "UTF-8");
                        deviceData += "&meterTariffNumber=0";
                    } else {
                        return;
                    }
                }
                Log.d(TAG, "query=" + deviceData);
            } catch (UnsupportedEncodingException ex) {
                Log.e(TAG, "UnsupportedEncodingException " + ex.getMessage());
            }

            instance.deviceRepository.registerQuanetro(serverName, usr, deviceData, contextIn);
        }
    }

    /**
     * Replays the name and MAC stored by the five-argument call. Before any such call both are
     * null, so for meter types other than 1 and 3 only the device registration happens.
     */
    public static void registerQuanetro(String serverName, String usr, Context contextIn) {
        registerQuanetro(serverName, usr, contextIn, last_btName, last_btMAC);
    }

    /**
     * Removes any existing printer entry and then adds it again. When the add returns a
     * configuration, it stores that PIN through the external interface and connects the printer
     * over the quanetro Bluetooth controller with the returned name and PIN. For meter type 1
     * without a controller it first connects the quanetro with the stored context. Exceptions are
     * logged and not rethrown.
     */
    public void addIR80(String serverName, String usr, String pass, String mac) {
        try {
            BluetoothRepositoryImpl.configurePrinter(serverName, usr, "remove", pass, mac, getSerialNumber(null));

            Bluetooth bluetooth = BluetoothRepositoryImpl.configurePrinter(serverName, usr, "add", pass, mac, getSerialNumber(null));
            if (bluetooth != null) {

                Quanetro.getExternalInterface().setBtPinPrinter(bluetooth.getPin());
                Log.d("IR80", "addIR80 OK " + serverName + " " + usr + " pin = " + bluetooth.getPin());
                MeterInterface bt = Quanetro.getInstance().getBluetoothController();
                if (bt == null) {
                    if (InternalMeterConfigRepository.getInstance().getMeterType() == 1)
                    {
                        Quanetro.getInstance().connect(context);
                    }
                }
                bt.connectTaxitronicPrinter(bluetooth.getNameBT(), mac, bluetooth.getPin());
            }

        } catch (Exception e) {

            android.util.Log.e("IR80", "ERROR addBluetooth: set_printerDevice " + serverName + " " + usr, e);
        }
    }

    /**
     * Ignores the result of the removal and clears the stored printer PIN by setting it to an
     * empty string. Exceptions are logged and not rethrown.
     */
    public void removeIR80(String serverName, String usr, String pass, String mac) {
        try {
            BluetoothRepositoryImpl.configurePrinter(serverName, usr, "remove", pass, mac, getSerialNumber(null));

            Quanetro.getExternalInterface().setBtPinPrinter("");

            Log.d("IR80", "removeIR80 OK " + serverName);
        } catch (Exception e) {
            Log.e("IR80", "ERROR removeIR80 " + serverName + " " + usr + "Exception=" + e.getMessage());
        }
    }

    /**
     * Every setter returns the builder for chaining. build checks nothing, so any collaborator
     * that was never set stays null inside the Licensing.
     */
    public static class Builder {

        private ParametersRepository parametersRepository;
        private ConfigFilesRepository configFilesRepository;
        private AccreditationRepository accreditationRepository;
        private BluetoothRepository bluetoothRepository;
        private ApkRepository apkRepository;
        private ZoningRepository zoningRepository;
        private DeviceRepository deviceRepository;
        private LicensingManager licensingManager;

        public Builder setParametersRepo(ParametersRepository parametersRepository) {
            this.parametersRepository = parametersRepository;
            return this;
        }

        public Builder setConfigFilesRepo(ConfigFilesRepository configFilesRepository) {
            this.configFilesRepository = configFilesRepository;
            return this;
        }

        public Builder setAccreditationRepo(AccreditationRepository accreditationRepository) {
            this.accreditationRepository = accreditationRepository;
            return this;
        }

        public Builder setBluetoothRepo(BluetoothRepository bluetoothRepository) {
            this.bluetoothRepository = bluetoothRepository;
            return this;
        }

        public Builder setApkRepo(ApkRepository apkRepository) {
            this.apkRepository = apkRepository;
            return this;
        }

        public Builder setZoningRepo(ZoningRepository zoningRepository) {
            this.zoningRepository = zoningRepository;
            return this;
        }

        public Builder setDeviceRepo(DeviceRepository deviceRepository) {
            this.deviceRepository = deviceRepository;
            return this;
        }

        public Builder setLicensingManager(LicensingManager licensingManager) {
            this.licensingManager = licensingManager;
            return this;
        }

        public Licensing build() {
            return new Licensing(parametersRepository, configFilesRepository, accreditationRepository, bluetoothRepository, apkRepository, zoningRepository, deviceRepository, licensingManager);
        }
    }
}
