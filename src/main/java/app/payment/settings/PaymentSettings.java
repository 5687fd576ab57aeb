/*
 * Gives one shared entry point for reading payment settings. Each lookup is sent to one of two
 * readers, chosen by the source label of the key. Both readers are created once, when the single
 * instance is first built by getInstance. If the chosen reader throws NoSuchFieldException,
 * getSetting logs it and returns null.
 */
package app.payment.settings;

import com.newrelic.agent.android.instrumentation.Instrumented;

import app.payment.settings.types.SettingKey;
import app.settings.efleet.EfleetSettingReader;
import app.settings.library.LibrarySettingReader;
import app.util.log.LegacyLog;
import runtime.init.ClassInitHook;

@Instrumented
public class PaymentSettings {
    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile PaymentSettings instance;
    private EfleetSettingReader efleetReader;
    private LibrarySettingReader libraryReader;
    private final static String TAG = LibrarySettingReader.class.getSimpleName();
    private SettingKey settingKey;

    static {
        new ClassInitHook();
    }

    private PaymentSettings() {
        efleetReader = new EfleetSettingReader();
        libraryReader = new LibrarySettingReader();
    }

    public static PaymentSettings getInstance() {
        if (instance == null) {
            synchronized (PaymentSettings.class) {
                if (instance == null) {
                    instance = new PaymentSettings();
                }
            }
        }
        return instance;
    }

    public <T> T getSetting(SettingKey settingKey) {
        T payload = null;
        try {
            this.settingKey = settingKey;
            // Only the exact label "EFleet" picks efleetReader; any other label goes to
            // libraryReader. For example, BANK_ID gives "EFleet" and so efleetReader, while
            // HOLIDAY_LIST gives "Library" and so libraryReader.
            payload = settingKey.getTag().equals("EFleet") ? efleetReader.getSetting(settingKey) : libraryReader.getSetting(settingKey);
        } catch (NoSuchFieldException e) {
            LegacyLog.logThrowable(TAG, ": Check Setting Tag for getSetting", e);
        }
        return payload;
    }
}
