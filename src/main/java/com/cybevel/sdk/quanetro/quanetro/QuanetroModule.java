/*
 * Wires the SDK together by hand. init builds the licensing manager, the settings and meter-config
 * repositories and two broadcasters, registers the repositories, then builds the Quanetro and MDT
 * managers and installs them as their classes' shared instances. The provide methods are plain
 * factories that return a new object on each call, with no caching. Order inside init matters
 * because the Quanetro factory reads the repositories back through getInstance instead of taking
 * them as arguments.
 */
package com.cybevel.sdk.quanetro.quanetro;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothMeterController;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothSerialController;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.MDTBroadcaster;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.MDTBroadcasterImpl;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.QuanetroBroadcaster;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.QuanetroBroadcasterImpl;
import com.cybevel.sdk.quanetro.internal.quanetro.data.config.InternalMeterConfigRepository;
import com.cybevel.sdk.quanetro.internal.quanetro.data.settings.bluetooth.BluetoothSettingsRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.quanetro.repository.BluetoothSettingsRepository;
import com.cybevel.sdk.quanetro.licensing.LicensingManager;
import com.cybevel.sdk.quanetro.licensing.LicensingModule;
import com.cybevel.sdk.quanetro.mdt.MDT;

public class QuanetroModule {

    public static String TEST_LOCATION_LOG_FILE = "";

    /**
     * Each call builds a fresh set of objects and hands them to the same init and initInstance
     * methods again; the Context is only passed to the broadcaster constructors.
     */
    public static void init(Context context) {
        LicensingManager licensingManager = LicensingModule.provideLicensingManager();
        BluetoothSettingsRepository bluetoothSettingsRepository = provideBluetoothSettingsRepository();
        InternalMeterConfigRepository internalMeterConfigRepository = provideInternalMeterConfigRepository();
        QuanetroBroadcaster quanetroBroadcaster = provideQuanetroBroadcaster(context);
        MDTBroadcaster mdtBroadcaster = provideMDTBroadcaster(context);

        // Must run before provideQuanetroBluetoothManager, which fetches both repositories with
        // getInstance.
        BluetoothSettingsRepositoryImpl.init(bluetoothSettingsRepository);
        InternalMeterConfigRepository.init(internalMeterConfigRepository);
        Quanetro bluetoothQuanetroManager = QuanetroModule.provideQuanetroBluetoothManager(licensingManager, quanetroBroadcaster);
        // MDT gets the same settings repository object that was just passed to
        // BluetoothSettingsRepositoryImpl.init.
        MDT MDTManager = QuanetroModule.provideMDTManager(mdtBroadcaster, bluetoothSettingsRepository);
        Quanetro.initInstance(bluetoothQuanetroManager);
        MDT.initInstance(MDTManager);

    }


    public static QuanetroBroadcaster provideQuanetroBroadcaster(Context context) {
        return new QuanetroBroadcasterImpl(context);
    }

    public static MDTBroadcaster provideMDTBroadcaster(Context context) {
        return new MDTBroadcasterImpl(context);
    }

    /**
     * Not called from init; callers must supply the MDTBroadcaster themselves.
     */
    public static BluetoothSerialController provideBluetoothSerialController(MDTBroadcaster mdtBroadcaster) {
        return new BluetoothSerialController(mdtBroadcaster);
    }

    /**
     * Also outside init; returns the controller typed as MeterInterface.
     */
    public static MeterInterface provideBluetoothController(Context context, LicensingManager licensingManager, QuanetroBroadcaster quanetroBroadcaster) {
        return new BluetoothMeterController(context, licensingManager, quanetroBroadcaster);
    }

    public static BluetoothSettingsRepository provideBluetoothSettingsRepository() {
        return new BluetoothSettingsRepositoryImpl();
    }

    private static MDT provideMDTManager(MDTBroadcaster mdtBroadcaster, BluetoothSettingsRepository bluetoothSettingsRepository) {
        return new MDT(mdtBroadcaster, bluetoothSettingsRepository);
    }

    private static InternalMeterConfigRepository provideInternalMeterConfigRepository() {
        return new InternalMeterConfigRepository();
    }

    /**
     * Builds Quanetro from the two arguments plus the two registered repositories, passed in the
     * order licensing, broadcaster, settings, meter config.
     */
    private static Quanetro provideQuanetroBluetoothManager(LicensingManager licensingManager,
                                                              QuanetroBroadcaster quanetroBroadcaster) {
        BluetoothSettingsRepository bluetoothConnectionRepository =
                BluetoothSettingsRepositoryImpl.getInstance();
        InternalMeterConfigRepository internalMeterConfigRepository =
                InternalMeterConfigRepository.getInstance();
        return new Quanetro(licensingManager, quanetroBroadcaster, bluetoothConnectionRepository,
                internalMeterConfigRepository);
    }

}
