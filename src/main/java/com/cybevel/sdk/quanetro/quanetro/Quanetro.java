/*
 * Routes an app's taximeter calls to one Bluetooth meter controller, with a fixed fallback value
 * whenever no controller is connected. initInstance registers a single shared Quanetro, and almost
 * every method works on that object's controller and repositories. connect builds the controller
 * and starts its timer, and disconnect drops it. checkTariffAndPrechanges and
 * registerDeviceDataThruTariffInfo start tariff lookups through LicensingManager, and their
 * callbacks report back asynchronously. Totalizer amounts and rest-zone flags come from static
 * helpers, so they work even when no meter is connected.
 */
package com.cybevel.sdk.quanetro.quanetro;

import android.content.Context;
import android.os.Handler;

import com.cybevel.sdk.quanetro.internal.bravocomm.flags.RestZoneFlags;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.GetTariffInfoUseCase.TariffLookupCallback;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.PrechangeReplacer.PrechangeReplaceCallback;
import com.cybevel.sdk.quanetro.internal.quanetro.data.config.InternalMeterConfigRepository;
import com.cybevel.sdk.quanetro.internal.quanetro.data.totalizers.TotalizersPersistence;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothDeviceValidator;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothMeterController;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothSender;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.QuanetroBroadcaster;
import com.cybevel.sdk.quanetro.internal.quanetro.repository.BluetoothSettingsRepository;
import com.cybevel.sdk.quanetro.licensing.LicensingManager;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;
import com.cybevel.sdk.quanetro.log.Log;
import com.cybevel.sdk.quanetro.quanetro.encryption.RC4;
import com.cybevel.sdk.quanetro.quanetro.models.flatratedata.FlatRateData;
import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate;
import com.cybevel.sdk.quanetro.quanetro.models.requests.FlatRateRequest;
import com.cybevel.sdk.quanetro.quanetro.models.requests.HireTripRequest;
import com.cybevel.sdk.quanetro.quanetro.models.taximetertrip.QuanetroTrip;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.MeterTotalizers;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.TotalCreditAmount;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.TotalPartitionAmount;

import java.util.ArrayList;
import java.util.List;

/**
 * Front for the one active MeterInterface. Almost every member reads instance.bluetoothController
 * rather than this object's field, so calls on any Quanetro object act on whichever object
 * initInstance registered. With no controller, getters return fixed defaults ("", 0, -1 or null)
 * and commands do nothing.
 */
@SuppressWarnings("unused")
public class Quanetro {

  /**
   * Read only once, when the class loads, to build NATIVE_LIBRARY_NAME. Assigning a new value
   * later leaves the name unchanged, because none of these fields is final and the name is not
   * recomputed.
   */
  public static String NATIVE_LIBRARY_NUM = "76";
  /**
   * These two constants hold the same text as the default NATIVE_LIBRARY_NUM and can be assigned
   * to it. Doing so only affects NATIVE_LIBRARY_NAME if it happens before the class loads.
   */
  public static String NATIVE_LIBRARY_76 = "76";
  public static String NATIVE_LIBRARY_80 = "80";

  // Full name
  public static String NATIVE_LIBRARY_NAME = "native-lib-" + "tx" + NATIVE_LIBRARY_NUM;

  /**
   * The shared object that all the static and instance members read. It is set once by
   * initInstance, and every method that dereferences it without a null check needs initInstance to
   * have run first.
   */
  private static Quanetro instance;
  private static boolean useLocationLogger = true;
  /**
   * Process-wide host hooks. When this is null, getRC4, getAllowsPanicButton, isAlarmAllowed and
   * isContactKeyTXD30 return their defaults, and registerDeviceDataThruTariffInfo does nothing.
   */
  private static ExternalInterface externalInterface;

  private final InternalMeterConfigRepository internalMeterConfigRepository;
  /**
   * checkTariffAndPrechanges and registerDeviceDataThruTariffInfo read this object's manager,
   * while connect reads the registered instance's manager. The two differ only when called on an
   * unregistered Quanetro.
   */
  private final LicensingManager licensingManager;
  private final QuanetroBroadcaster quanetroBroadcaster;
  private final BluetoothSettingsRepository bluetoothSettingsRepository;

  private static MeterInterface bluetoothControllerHardMeter;
  private static MeterInterface bluetoothControllerSoftMeter;
  /**
   * Only the registered instance's field matters to most members. It is null until connect runs
   * and again after disconnect, and that null is what sends every getter to its fallback value.
   */
  private MeterInterface bluetoothController;

  /**
   * Kept per object rather than on instance. Both its getter and its setter force it to false
   * while the internal meter type is 0 or 2.
   */
  private boolean useObdSpeedAlways = false;

  /**
   * Building an object does not register it. It must be passed to initInstance before the
   * instance-based methods can run.
   */
  public Quanetro(LicensingManager licensingManager, QuanetroBroadcaster quanetroBroadcaster,
      BluetoothSettingsRepository bluetoothSettingsRepository,
      InternalMeterConfigRepository internalMeterConfigRepository) {
    this.licensingManager = licensingManager;
    this.quanetroBroadcaster = quanetroBroadcaster;
    this.bluetoothSettingsRepository = bluetoothSettingsRepository;
    this.internalMeterConfigRepository = internalMeterConfigRepository;
  }

  public static ExternalInterface getExternalInterface() {
    return externalInterface;
  }

  public static Quanetro getInstance() {
    return instance;
  }

  /**
   * The first registration wins, and later calls are ignored while an instance exists. Passing
   * null has no effect on an existing registration.
   */
  public static void initInstance(Quanetro quanetro) {
    if (instance == null) {
      instance = quanetro;
    }
  }

  /**
   * Like the other static key and panic accessors, this dereferences instance directly, so it
   * needs a registered Quanetro and otherwise fails before the controller check.
   */
  public static boolean isContactKeyDetected() {
    return instance.bluetoothController != null && instance.bluetoothController.isContactKeyDetected();
  }

  public static boolean isContactKeyOn() {
    return instance.bluetoothController != null && instance.bluetoothController.isContactKeyOn();
  }

  public static boolean isContactKeyReceived() {
    return instance.bluetoothController != null && instance.bluetoothController.isContactKeyReceived();
  }

  public static boolean isPanicButtonDetected() {
    return instance.bluetoothController != null && instance.bluetoothController.isPanicButtonDetected();
  }

  public static boolean isPanicButtonOn() {
    return instance.bluetoothController != null && instance.bluetoothController.isPanicButtonOn();
  }

  public static boolean isPanicButtonReceived() {
    return instance.bluetoothController != null && instance.bluetoothController.isPanicButtonReceived();
  }

  /**
   * A pure prefix test on the device name. For example, "BT123" returns true, "TX123" returns
   * false, and a null name returns false without touching instance.
   */
  public static boolean isTX80(String device) {
    return (device != null && (device.startsWith("SK") || device.startsWith("BG") || device.startsWith("BT")));
  }

  public static boolean isUseLocationLogger() {
    return useLocationLogger;
  }

  /**
   * Forwards both the on state and the detected state together. With no controller the values are
   * dropped, not stored for later.
   */
  public static void setContactKeyDetected(boolean isOn, boolean detected) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.setContactKeyDetected(isOn, detected);
    }
  }

  public static void setExternalInterface(ExternalInterface externalInterface) {
    Log.w(Quanetro.class.getName(), "setExternalInterface, " + externalInterface);
    Quanetro.externalInterface = externalInterface;
  }

  public static void setPanicButtonDetected(boolean panicButtonOn, boolean panicButtonDetected) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.setPanicButtonDetected(panicButtonOn, panicButtonDetected);
    }
  }

  public static void setUseLocationLogger(boolean useLocationLogger) {
    Quanetro.useLocationLogger = useLocationLogger;
  }

  public void analyzeBTTransmissionTX36(byte[] out, int size) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.analyzeBTTransmissionTX36(out, size);
    }
  }

  /**
   * -1 is the not-connected result. Any other value comes from the controller.
   */
  public int applyFlatRate(int rateNumber, int amount, String carRateDescription) {
    return instance.bluetoothController != null
        ? instance.bluetoothController.applyFlatRate(rateNumber, amount, carRateDescription) : -1;
  }

  /**
   * Rates are requested through the controller's keyboard query; there is no separate rate call.
   */
  public void askAvailableRates() {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.askKeyboard();
    }
  }

  public void askForDistancePulses() {
    if (instance.bluetoothController != null) instance.bluetoothController.askForDistancePulses();
  }

  /**
   * Passes true here, while connect passes false for the same statistics request made right after
   * a connection.
   */
  public void askForMeterStatistics() {
    if (instance.bluetoothController != null) instance.bluetoothController.askForMeterStatisticsTX76(true);
  }

  public void askForSkyglassTickets() {
    if (instance.bluetoothController != null) instance.bluetoothController.askForSkyglassTickets();
  }

  public void askForTariffNewChanges(int pgmChange) {
    if (instance.bluetoothController != null) instance.bluetoothController.askForTariffChangesNY(pgmChange);
  }

  @Deprecated public void askForTariffOldChanges(int pgmChange) {
    if (instance.bluetoothController != null) instance.bluetoothController.askForTariffChanges(pgmChange);
  }

  public void changeRate(int mode) {
    if (instance.bluetoothController != null) instance.bluetoothController.changeRateTx76(mode);
  }

  /**
   * Works out which tariff number the meter is using, asks LicensingManager whether a newer tariff
   * or prechange exists, and pushes any different tariff text to the meter. It returns at once,
   * and the work finishes in the callbacks.
   */
  public void checkTariffAndPrechanges(String user, String password, long assignedCabId) {
    if (instance.bluetoothController == null) {
      Log.d("Tariff", "checkTariffAndPrechanges bluetoothController IS NULL ");
      return;
    }

    // Clears the changing flag before the lookup. The flag is set to true again only in
    // onPrechangeReplaced.
    instance.bluetoothController.setChangingTariff(false);
    int actualTariff = instance.bluetoothController.getTariffNumber();
    Log.d("Tariff",
        "checkTariffAndPrechanges getTariffNumber = " + actualTariff + "; hasTariffNumber = " + instance.bluetoothController.hasTariffNumber());

    // A tariff number of 0 or below skips the whole lookup, including the mismatch check.
    if (actualTariff > 0) {
      if (instance.bluetoothController instanceof BluetoothMeterController) {
        BluetoothMeterController bluetoothMeterController = (BluetoothMeterController) instance.bluetoothController;
        int tariffHard = bluetoothMeterController.getHardTariffNumber();
        int tariffSoft = bluetoothMeterController.getSoftTariffNumber();

        // Meter type 3 uses the soft-meter tariff, type 1 keeps getTariffNumber, and any other
        // type uses the hard-meter tariff. For example, type 2 with hard 5 and soft 7 looks up
        // tariff 5.
        if (getInternalMeterType() == 3) {
          actualTariff = tariffSoft;
        } else {
          if (getInternalMeterType() != 1) {
            actualTariff = tariffHard;
          }
        }

        // A mismatch is reported only when both numbers are set and differ. Hard 5 and soft 7
        // triggers it, but hard 5 and soft 0 does not.
        if (tariffHard != 0 && tariffSoft != 0 && tariffHard != tariffSoft) {
          Log.w("softmeter", "=== tariffHard " + tariffHard + "; tariffSoft " + tariffSoft);
          bluetoothMeterController.handleTariffMismatch();
        }
      }

      Log.d("Tariff", "checkTariffAndPrechanges calling lookupTariffInfo tariffNumber = " + actualTariff);

      // Uses this object's licensingManager, and the anonymous callback keeps a reference to that
      // object.
      licensingManager.lookupTariffInfo(user, password, actualTariff, new TariffLookupCallback() {
        // Remembered only so updateNotNeeded can log it. It stays null until setNextPrechange is
        // called with a controller present.
        private TariffInfo.PrechangeInfo nextPrechange;

        @Override public void downloadError() {
          Log.w("softmeter", "*** checkTariffAndPrechanges downloadError ");
        }

        // The tariff number and response text come from the lookup. response is later sent to the
        // meter as-is.
        @Override public void downloadSuccess(final int tariffNumber, final String response) {
          Log.w("softmeter", "*** checkTariffAndPrechanges downloadSuccess " + tariffNumber);
          if (instance.bluetoothController != null) {
            licensingManager.replaceTariffFileWithPrechange(tariffNumber, new PrechangeReplaceCallback() {
              @Override public void onPrechangeReplaced(boolean replacePrechangeResult) {
                // Checked again here because this runs after an asynchronous replacement, and the
                // controller may have been disconnected since the lookup started.
                if (instance.bluetoothController == null) {
                  return;
                }
                // Set before the comparison, so the flag ends up true even when the meter already
                // has the downloaded tariff. replacePrechangeResult is only logged and does not
                // block the switch.
                instance.bluetoothController.setChangingTariff(true);
                // Sending happens only if the meter's current tariff differs from the downloaded
                // number. Equal numbers leave the meter untouched.
                if (instance.bluetoothController.getTariffNumber() != tariffNumber) {
                  Log.d("Tariff", "**** checkTariffAndPrechanges: replacePrechangeResult = "
                      + replacePrechangeResult
                      + ", changing from tariff "
                      + instance.bluetoothController.getTariffNumber()
                      + " to tariff "
                      + tariffNumber);
                  if (getInstance().getBluetoothController() != null) {
                    if (getInstance().getBluetoothController() instanceof BluetoothMeterController) {
                      BluetoothMeterController bt = (BluetoothMeterController) getInstance().getBluetoothController();
                      if (bt != null && bt.getSender() != null) {
                        BluetoothSender sender = bt.getSender();
                        // The whole response string goes to the meter, with its character count
                        // given as the size.
                        sender.send(response, response.length());
                      }
                    }
                  }
                  // Captured so the delayed task can tell whether the controller was replaced in
                  // the meantime.
                  final MeterInterface changedController = instance.bluetoothController;
                  // new Handler() binds to the Looper of the thread running this callback. That
                  // thread needs a Looper, or the constructor throws.
                  new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                      // After one second, tariffChanged runs only if the same controller is still
                      // registered. If it was disconnected or replaced by a later connect, nothing
                      // happens.
                      if (instance.bluetoothController == changedController) {
                        changedController.tariffChanged();
                      }
                    }
                  }, 1000);
                }
              }
            });
          }
        }

        @Override public void updateNotNeeded() {
          Log.w("softmeter", "*** checkTariffAndPrechanges, updateNotNeeded, nextPrechange = " + nextPrechange);
        }

        // The prechange is forwarded and recorded only while a controller exists. Otherwise it is
        // lost.
        @Override public void setNextPrechange(TariffInfo.PrechangeInfo nextPrechange) {
          if (instance.bluetoothController != null) {
            instance.bluetoothController.setNextPrechange(nextPrechange);
            this.nextPrechange = nextPrechange;
          }
        }
      });
    }
  }

  public void clearExtras() {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.clearExtras();
    }
  }

  public void clearPartialsTransactions(Context context) {
    TotalizersPersistence.clearPartialsTransactions(context);
  }

  /**
   * Creates a fresh controller from the registered instance's licensing manager and broadcaster
   * and overwrites any previous reference. It then starts the Bluetooth timer before the first
   * statistics request, passing false.
   */
  public void connect(Context context) {
    instance.bluetoothController = QuanetroModule.provideBluetoothController(context, instance.licensingManager, instance.quanetroBroadcaster);
    instance.bluetoothController.startBluetoothTimer();
    instance.bluetoothController.askForMeterStatisticsTX76(false);
  }

  /**
   * The controller is told to disconnect before the reference is dropped. From then on every
   * getter returns its fallback value until connect runs again.
   */
  public void disconnect() {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.disconnect();
      try {
        instance.bluetoothController = null;
      } catch (Exception e) {
      }
    }
  }

  public void flatRate(FlatRateRequest flatRateRequest) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.flatRate(flatRateRequest);
    }
  }

  /**
   * Same as getRC4(byte[]) with null encrypted data.
   */
  public RC4 getRC4() {
    return getRC4(null);
  }

  public int getAllowsPanicButton() {
    // -1 means there is no external interface. Other values come from the host.
    if (externalInterface != null) return externalInterface.getAllowsPanicButton();
    return -1;
  }

  public String getAnswerK62() {
    return instance.bluetoothController != null ? instance.bluetoothController.getAnswerK62() : "";
  }

  /**
   * Unlike the other members, this returns this object's own field rather than instance's. On an
   * object that was never registered or connected, it returns null.
   */
  public MeterInterface getBluetoothController() {
    return bluetoothController;
  }

  /**
   * Checks instance for null, unlike the controller-based getters, so it returns null instead of
   * failing when nothing is registered.
   */
  public String getBluetoothMac() {
    return instance != null ? instance.bluetoothSettingsRepository.getBluetoothMac() : null;
  }

  public String getBluetoothName() {
    return instance != null ? instance.bluetoothSettingsRepository.getBluetoothName() : null;
  }

  public int getBluetoothState() {
    return (instance.bluetoothController != null) ? instance.bluetoothController.getBluetoothState() : -1;
  }

  public BtPrinterInterface getBtPrinter() {
    return instance.bluetoothController != null ? instance.bluetoothController.getBtPrinter() : null;
  }

  public String getCertificationOfConformance() {
    return instance.bluetoothController != null ? instance.bluetoothController.getCertificationOfConformance() : "";
  }

  public String getClock() {
    return instance.bluetoothController != null ? instance.bluetoothController.getTX76Clock() : "";
  }

  /**
   * 0 when nothing is registered. Callers treat 0 like type 2, for example when forcing
   * useObdSpeedAlways off.
   */
  public int getInternalMeterType() {
    return instance != null ? instance.internalMeterConfigRepository.getMeterType() : 0;
  }

  /**
   * Falls back to 1000 rather than 0, so callers that divide by the constant still get a non-zero
   * value when disconnected.
   */
  public long getKConstant() {
    return instance.bluetoothController != null ? instance.bluetoothController.get_kConstantTx36N() : 1000;
  }

  /**
   * (byte) -1 is returned when there is no controller or no printer.
   */
  public byte getLastInput1() {
    if (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) {
      return instance.bluetoothController.getBtPrinter().getLastInput1();
    }
    return (byte) -1;
  }

  public byte getLastInput2() {
    if (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) {
      return instance.bluetoothController.getBtPrinter().getLastInput2();
    }
    return (byte) -1;
  }

  public String getLedsRate() {
    return instance.bluetoothController != null ? instance.bluetoothController.getLedsRate() : "";
  }

  /**
   * Returns null rather than an empty list when not connected. getListPgmChanges, getTripRateList
   * and getQuanetroTrip behave the same way.
   */
  public ArrayList<String> getListKChanges() {
    return instance.bluetoothController != null ? instance.bluetoothController.get_ListKChanges() : null;
  }

  public ArrayList<String> getListPgmChanges() {
    return instance.bluetoothController != null ? instance.bluetoothController.get_ListPgmChanges() : null;
  }

  public RC4 getRC4(byte[] encrypted) {
    return externalInterface != null ? externalInterface.getRC4(encrypted) : null;
  }

  /**
   * When disconnected, returns a new MeterTotalizers rather than null, so callers can always read
   * fields from the result.
   */
  public MeterTotalizers getMeterTotalizers(Context context) {
    if (instance.bluetoothController != null) {
      return instance.bluetoothController.getMeterTotalizers();
    }
    return new MeterTotalizers();
  }

  /**
   * Reads persisted totals through context. It needs neither a controller nor a registered
   * instance.
   */
  public TotalPartitionAmount getPartialsTransactionsAmount(Context context) {
    return TotalizersPersistence.getPartialsTransactionsAmount(context);
  }

  public String getRateLabel(int number) {
    return instance.bluetoothController != null ? instance.bluetoothController.getRateLabel(number) : "";
  }

  public String getRateLabels() {
    return instance.bluetoothController != null ? instance.bluetoothController.getRateLabels() : "";
  }

  public long getSpeed() {
    return instance.bluetoothController != null ? instance.bluetoothController.get_speedTX36N() : 0;
  }

  public int getTariffNumber() {
    return instance.bluetoothController != null ? instance.bluetoothController.getTariffNumber() : 0;
  }

  public QuanetroTrip getQuanetroTrip() {
    return instance.bluetoothController != null ? instance.bluetoothController.getQuanetroTripDto() : null;
  }

  public String getTaxitronicPrinterAddress() {
    return (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null)
        ? instance.bluetoothController.getBtPrinter().getTaxitronicPrinterAddress() : "";
  }

  public String getTaxitronicPrinterName() {
    return (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null)
        ? instance.bluetoothController.getBtPrinter().getTaxitronicPrinterName() : "";
  }

  public String getTaxitronicPrinterPin() {
    return (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null)
        ? instance.bluetoothController.getBtPrinter().getTaxitronicPrinterPin() : "";
  }

  public TotalCreditAmount getTotalTransactionsAmount(Context context) {
    return TotalizersPersistence.getTotalTransactionsAmount(context);
  }

  public List<TripRate> getTripRateList() {
    return instance.bluetoothController != null ? instance.bluetoothController.getTripRateList() : null;
  }

  public int getTxState() {
    return instance.bluetoothController != null ? instance.bluetoothController.getTxState() : 0;
  }

  /**
   * Resets kilometres by default. The two-argument overload lets callers keep the distance.
   */
  public void hireTrip(HireTripRequest request) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.hireTrip(request, true);
    }
  }

  public void hireTrip(HireTripRequest request, boolean enableKmsReset) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.hireTrip(request, enableKmsReset);
    }
  }

  /**
   * Adds amount to the persisted partial total at position, with no meter involved.
   * increaseTotalTransactionsAmount does the same for the overall total.
   */
  public void increasePartialsTransactionsAmount(Context context, int amount, int position) {
    TotalizersPersistence.increasePartialsTransactionsAmount(context, amount, position);
  }

  public void increaseTotalTransactionsAmount(Context context, int amount, int position) {
    TotalizersPersistence.increaseTotalTransactionsAmount(context, amount, position);
  }

  public boolean isAlarmAllowed() {
    return externalInterface != null && externalInterface.isAlarmAllowed();
  }

  public boolean isBluetoothRunning() {
    return instance.bluetoothController != null;
  }

  public boolean isChangingTariff() {
    return instance.bluetoothController != null && instance.bluetoothController.isChangingTariff();
  }

  public boolean isConnected() {
    return instance.bluetoothController != null && instance.bluetoothController.isBluetoothConnected();
  }

  public boolean isContactKeyTXD30() {
    return externalInterface != null && externalInterface.isContactKeyTXD30();
  }

  public boolean isEndTripAllowed() {
    return instance.bluetoothController != null && instance.bluetoothController.isEndTripAllowed();
  }

  public boolean isInternalMeterMiles() {
    // Defaults to miles when nothing is registered.
    return instance != null ? instance.internalMeterConfigRepository.isInternalMeterMiles() : true;
  }

  public boolean isLowBattery() {
    return instance.bluetoothController != null && instance.bluetoothController.isLowBattery();
  }

  public boolean isRestSelectedZoneCarsAndServicesAllowed() {
    return RestZoneFlags.isRestSelectedZoneCarsAndServicesAllowed();
  }

  public boolean isRestZoneCarsAllowed() {
    return RestZoneFlags.isRestZoneCarsAllowed();
  }

  public boolean isRestZoneCarsAndServicesAllowed() {
    return RestZoneFlags.isRestZoneCarsAndServicesAllowed();
  }

  public boolean isRoofLightAvailable() {
    return instance.bluetoothController != null && instance.bluetoothController.isRoofLightAvailable();
  }

  public boolean isSkyGlass() {
    return instance.bluetoothController != null && instance.bluetoothController.isSkyGlass();
  }

  public boolean isTaxitronicPrinterConnected() {
    return (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) && instance.bluetoothController.getBtPrinter()
        .isConnected();
  }

  public boolean isTx36N() {
    return instance.bluetoothController != null && instance.bluetoothController.is_Tx36N();
  }

  public boolean isTx76() {
    return instance.bluetoothController != null && instance.bluetoothController.ismIsTX76();
  }

  /**
   * Reading has a side effect: it clears the flag on this object whenever the current meter type
   * is 0 or 2, even if the type changed after the flag was set.
   */
  public boolean isUseObdDistanceAlways() {
    if (getInternalMeterType() == 2 || getInternalMeterType() == 0) {
      this.useObdSpeedAlways = false;
    }
    return useObdSpeedAlways;
  }

  public boolean isUseTaxitronicPrinter() {
    return instance.bluetoothController != null
        && instance.bluetoothController.getBtPrinter() != null
        && instance.bluetoothController.getBtPrinter().isUseTaxitronicPrinter();
  }

  public boolean isValidBluetoothDevice(String deviceName) {
    return BluetoothDeviceValidator.isValidBluetoothDevice(deviceName);
  }

  public void login(String userName, String password, String idDriver) {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76Login(idDriver);
  }

  public void logoff() {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.tx76Logoff();
    }
  }

  public void offDuty() {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76OffDuty();
  }

  public void onDuty() {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76OnDuty();
  }

  public void printTaxitronic(String text) {
    if (instance.bluetoothController != null) instance.bluetoothController.printTaxitronic(text);
  }

  public void printTicket(String text) {
    if (instance.bluetoothController != null) instance.bluetoothController.printTicket(text);
  }

  /**
   * Starts a tariff lookup only when the host supplies a non-empty user and password. It passes
   * the current tariff number, which is 0 when disconnected.
   */
  public void registerDeviceDataThruTariffInfo() {
    if (getExternalInterface() == null) return;

    String user = getExternalInterface().getUser();
    String password = getExternalInterface().getPassword();

    if (user != null && !user.isEmpty() && password != null && !password.isEmpty()) {
      android.util.Log.d("Tariff", "registerDeviceDataThruTariffInfo calling lookupTariffInfo getTariffNumber() = " + getTariffNumber());
      GetTariffInfoUseCaseCallback getTariffInfoUseCaseCallback = new GetTariffInfoUseCaseCallback();
      // The callback only logs on download and updates the next prechange. The meter's tariff is
      // not changed on this path.
      licensingManager.lookupTariffInfo(user, password, getTariffNumber(), getTariffInfoUseCaseCallback);
    } else {
      android.util.Log.d("Tariff", "registerDeviceDataThruTariffInfo, NOT calling lookupTariffInfo: user/password null or empty ");
    }
  }

  public void resetTaxitronicPrinter() {
    if (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) {
      instance.bluetoothController.getBtPrinter().resetTaxitronicPrinter();
    }
  }

  public void resetTripNumber() {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76resetTripNumber();
  }

  /**
   * Requires a printer to be present, but the restart is then asked of the controller rather than
   * the printer object.
   */
  public void restartTaxitronicPrinter() {
    if (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) {
      instance.bluetoothController.restartTaxitronicPrinter();
    }
  }

  public void resumeBluetooth() {
    if (instance.bluetoothController != null) instance.bluetoothController.resumeBT();
  }

  public void saveBluetoothMac(String bluetoothMac) {
    if (instance != null) instance.bluetoothSettingsRepository.saveBluetoothMac(bluetoothMac);
  }

  public void saveBluetoothName(String bluetoothName) {
    if (instance != null) instance.bluetoothSettingsRepository.saveBluetoothName(bluetoothName);
  }

  public void sendExtras(int extras) {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76SetExtras(extras);
  }

  public void sendFlatRateData(FlatRateData flatRateData) {
    if (instance.bluetoothController != null) instance.bluetoothController.sendFlatRateToTx76(flatRateData);
  }

  public void sendGPSData(double longitude, double latitude, boolean hasGPS) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.sendGPSDataToTx76(longitude, latitude, hasGPS);
    }
  }

  public void sendImprovementSurcharge(int improvementSurcharge) {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76SetImprovementSurcharge(improvementSurcharge);
  }

  public void sendMTASurcharge(int mtaSurcharge) {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76SetMTASurcharge(mtaSurcharge);
  }

  public void sendOutputToBtPrinter(byte[] data) {
    if (instance.bluetoothController != null && instance.bluetoothController.getBtPrinter() != null) {
      Log.d("Quanetro", "sendOutputToBtPrinter calling sendOutput");
      instance.bluetoothController.getBtPrinter().sendOutput(data);
    }
  }

  public void sendPerSkyG(int index, int value) {
    if (instance.bluetoothController != null) instance.bluetoothController.sendPerSkyG(index, value);
  }

  /**
   * Time-off is sent as the controller's tripRate command.
   */
  public void sendTimeOff() {
    if (instance.bluetoothController != null) instance.bluetoothController.tripRate();
  }

  public void sendTimeOffToSoftmeter() {
    if (instance.bluetoothController != null) instance.bluetoothController.sendTimeOffToSoftmeter();
  }

  public void sendToMDT(byte[] packet, int size) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.sendBluetoothToMDT(packet, size);
    }
  }

  public void sendToggleDistanceOff() {
    if (instance.bluetoothController != null) instance.bluetoothController.toggleDistanceOff();
  }

  public void sendToggleHiredState() {
    if (instance.bluetoothController != null) instance.bluetoothController.toggleHiredState();
  }

  public void sendTolls(int value, boolean sign) {
    if (instance.bluetoothController != null) instance.bluetoothController.tx76SetTolls(value, sign);
  }

  public void sendTripExtras() {
    if (instance.bluetoothController != null) instance.bluetoothController.tripExtras();
  }

  @Deprecated public void sendTripFare() {
    if (instance.bluetoothController != null) instance.bluetoothController.tripFare();
  }

  /**
   * Writes nothing when no instance is registered. A stored useObdSpeedAlways flag is not
   * recalculated here; the type rule is applied again on the next isUseObdDistanceAlways call.
   */
  public void setInternalMeterConfiguration(int internalMeterType, boolean internalMeterMiles) {

    if (instance != null) {
      instance.internalMeterConfigRepository.setInternalMeterType(internalMeterType);
      instance.internalMeterConfigRepository.setInternalMeterMiles(internalMeterMiles);
    }
  }

  public void setMedallion(String medallion) {
    if (instance.bluetoothController != null) instance.bluetoothController.setMedallion(medallion);
  }

  public void setMeterStatisticsTX76(MeterTotalizers meterTotalizers) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.setMeterStatisticsTX76(meterTotalizers);
    }
  }

  public void setMeterStatisticsTX76() {
    if (instance.bluetoothController != null) instance.bluetoothController.setMeterStatisticsTX76();
  }

  public void setNotFinishedTrip(boolean notFinishedTrip) {
    if (instance.bluetoothController != null) instance.bluetoothController.setNotFinishedTrip(notFinishedTrip);
  }

  public void setNumSegments(int numSegments) {
    if (instance.bluetoothController != null) instance.bluetoothController.setNumSegments(numSegments);
  }

  public void setRateLabels(String labels) {
    if (instance.bluetoothController != null) instance.bluetoothController.setRateLabels(labels);
  }

  public void setQuanetroTripFromRecovery(int rate_id, int distance, int fare, int extras, int waitingTime) {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.tx76SetQuanetroTripFromRecovery(rate_id, distance, fare, extras, waitingTime);
    }
  }

  /**
   * The requested value is stored first and then overridden to false for meter types 0 and 2. For
   * example, setting true with type 2 leaves false.
   */
  public void setUseObdDistanceAlways(boolean use) {
    useObdSpeedAlways = use;
    if (getInternalMeterType() == 2 || getInternalMeterType() == 0) {
      useObdSpeedAlways = false;
    }
  }

  public void stopBluetooth() {
    if (instance.bluetoothController != null) {
      instance.bluetoothController.stopBT();
    }
  }

  public void updateSkyglassTickets() {
    if (instance.bluetoothController != null) instance.bluetoothController.updateSkyglassTickets();
  }

  /**
   * Callback for registerDeviceDataThruTariffInfo. It is an inner class, so each one holds its
   * Quanetro. Unlike the callback in checkTariffAndPrechanges, downloadSuccess here only logs and
   * never changes the meter's tariff.
   */
  public class GetTariffInfoUseCaseCallback implements TariffLookupCallback {
    /**
     * Filled only by setNextPrechange while a controller exists. updateNotNeeded logs it.
     */
    private TariffInfo.PrechangeInfo nextPrechange;

    @Override public void downloadError() {
      Log.w("Tariff", "*** registerDeviceDataThruTariffInfo downloadError ");
    }

    /**
     * Ignores tariffNumber and tariffText entirely. Registering device data needs only the lookup
     * call itself.
     */
    @Override public void downloadSuccess(int tariffNumber, String tariffText) {
      android.util.Log.d("Tariff", "registerDeviceDataThruTariffInfo, downloadSuccess");
    }

    @Override public void updateNotNeeded() {
      Log.w("Tariff", "*** registerDeviceDataThruTariffInfo, updateNotNeeded, nextPrechange = " + nextPrechange);
    }

    /**
     * Forwards the prechange to the registered controller, and keeps it for logging, only while a
     * controller exists.
     */
    @Override public void setNextPrechange(TariffInfo.PrechangeInfo nextPrechange) {
      if (instance.bluetoothController != null) {
        instance.bluetoothController.setNextPrechange(nextPrechange);
        this.nextPrechange = nextPrechange;
      }
    }
  }
}
