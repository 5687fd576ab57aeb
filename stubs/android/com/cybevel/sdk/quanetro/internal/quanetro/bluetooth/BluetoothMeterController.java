/*
 * Implements MeterInterface without Bluetooth traffic of its own. The broadcaster passed in is
 * used only by startBluetoothTimer, and the LicensingManager only by deleteTariffFile. Every other
 * member either answers a fixed empty value or reads and writes a private field. Setters and
 * getters pair up on those fields, so a value read back is whatever the SDK last set, assigned as
 * given without any check or copy. No call order is needed beyond construction.
 */
package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.LicensingManager;
import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;
import com.cybevel.sdk.quanetro.log.Log;
import com.cybevel.sdk.quanetro.quanetro.BluetoothConstants;
import com.cybevel.sdk.quanetro.quanetro.BtPrinterInterface;
import com.cybevel.sdk.quanetro.quanetro.MeterInterface;
import com.cybevel.sdk.quanetro.quanetro.QuanetroActions;
import com.cybevel.sdk.quanetro.quanetro.models.flatratedata.FlatRateData;
import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate;
import com.cybevel.sdk.quanetro.quanetro.models.requests.FlatRateRequest;
import com.cybevel.sdk.quanetro.quanetro.models.requests.HireTripRequest;
import com.cybevel.sdk.quanetro.quanetro.models.taximetertrip.QuanetroTrip;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.MeterTotalizers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor SDK's Bluetooth taximeter controller (not in the tree). It emulates no
 * meter: the connection attempt made by startBluetoothTimer fails and is reported as
 * ACTION_QUANETRO_DISCONNECTED, the link stays BT_DISCONNECTED, commands to the meter (and to the
 * printer, MDT or TC60 behind it) are dropped, and what the meter would report reads as empty:
 * no trip amounts, no rates, no printer. Values the SDK hands to the controller itself are kept
 * and given back.
 */
public class BluetoothMeterController implements MeterInterface {

  private static final String TAG = "BluetoothMeterController";

  private final Context context;
  private final LicensingManager licensingManager;
  private final QuanetroBroadcaster quanetroBroadcaster;
  private final BluetoothSender sender = new BluetoothSender();

  /**
   * The same QuanetroTrip instance is returned by every getQuanetroTripDto call, so a change one
   * caller makes to it is seen by later callers.
   */
  private final QuanetroTrip quanetroTrip = new QuanetroTrip();
  /**
   * Replaced as a whole by setMeterStatisticsTX76(data); after a null is passed there,
   * getMeterTotalizers returns null.
   */
  private MeterTotalizers meterTotalizers = new MeterTotalizers();
  private TariffInfo.PrechangeInfo nextPrechange;
  private int tariffNumber;
  private String rateLabels = "";
  private String lastTariffChangedOperator = "";
  private String medallion;
  private long speedTX36N;
  private boolean changingTariff;
  private boolean notFinishedTrip;
  private int numSegments;
  private int totalHmBusy;
  private int totalHm;
  private boolean almanaqueDownloaded;
  private boolean roofLightRefreshRequired;
  private boolean contactKeyOn;
  private boolean contactKeyDetected;
  private boolean panicButtonOn;
  private boolean panicButtonDetected;

  public BluetoothMeterController(Context context, LicensingManager licensingManager,
      QuanetroBroadcaster quanetroBroadcaster) {
    this.context = context;
    this.licensingManager = licensingManager;
    this.quanetroBroadcaster = quanetroBroadcaster;
  }

  public BluetoothSender getSender() {
    return sender;
  }

  /** Tariff held by the hardware meter: none is read without a link. */
  public int getHardTariffNumber() {
    return 0;
  }

  /** Tariff held by the software meter: the one last set. */
  public int getSoftTariffNumber() {
    return tariffNumber;
  }

  public void handleTariffMismatch() {
    Log.w(TAG, "handleTariffMismatch: no meter connected");
  }

  // Link

  /** Starts the connection attempt: there is no meter to reach, so it ends as disconnected. */
  @Override public void startBluetoothTimer() {
    Log.w(TAG, "startBluetoothTimer: no meter to connect to");
    quanetroBroadcaster.sendAction(QuanetroActions.ACTION_QUANETRO_DISCONNECTED);
  }

  @Override public int getBluetoothState() {
    return BluetoothConstants.BT_DISCONNECTED;
  }

  @Override public boolean isBluetoothConnected() {
    return false;
  }

  @Override public void resumeBT() {
  }

  @Override public void stopBT() {
  }

  @Override public void disconnect() {
  }

  @Override public void destroy() {
  }

  @Override public void destroySoftmeter() {
  }

  // What the meter would report: nothing without a link.

  @Override public int getTxState() {
    return 0;
  }

  @Override public long get_lastRxSpeedMillis() {
    return 0;
  }

  @Override public boolean is_Tx36N() {
    return false;
  }

  @Override public boolean ismIsTX76() {
    return false;
  }

  @Override public boolean is_Tc60_TXD70() {
    return false;
  }

  @Override public boolean isSkyGlass() {
    return false;
  }

  @Override public byte[] getKeyboardKeys() {
    return new byte[0];
  }

  @Override public String getRateLabel(int rate) {
    return "";
  }

  @Override public MeterTotalizers getMeterTotalizers() {
    return meterTotalizers;
  }

  @Override public long get_kConstantTx36N() {
    return 0;
  }

  @Override public QuanetroTrip getQuanetroTripDto() {
    return quanetroTrip;
  }

  @Override public List<TripRate> getTripRateList() {
    // A new empty list is made on each call, so adding to the result changes nothing held here.
    return new ArrayList<>();
  }

  @Override public boolean isContactKeyReceived() {
    return false;
  }

  @Override public boolean isPanicButtonReceived() {
    return false;
  }

  @Override public BtPrinterInterface getBtPrinter() {
    return null;
  }

  @Override public String getCertificationOfConformance() {
    return "";
  }

  @Override public String getTX76Clock() {
    return "";
  }

  @Override public String getSerialNumber() {
    return "";
  }

  @Override public String getQuanetroVersion() {
    return "";
  }

  @Override public String getQuanetroModel() {
    return "";
  }

  @Override public String getExternalBTVersion() {
    return "";
  }

  @Override public String getReceivedIR80Version() {
    return "";
  }

  @Override public String getIR80BootloaderVersion() {
    return "";
  }

  @Override public boolean isRoofLightAvailable() {
    return false;
  }

  @Override public String getAnswerK62() {
    return "";
  }

  @Override public String getLedsRate() {
    return "";
  }

  @Override public ArrayList<String> get_ListPgmChanges() {
    return new ArrayList<>();
  }

  @Override public ArrayList<String> get_ListKChanges() {
    return new ArrayList<>();
  }

  @Override public boolean isLowBattery() {
    return false;
  }

  @Override public boolean isEndTripAllowed() {
    return false;
  }

  /** Returns -1: the flat rate is not applied without a meter. */
  @Override public int applyFlatRate(int flatRateCell, int flatRateRate, String flatRateName) {
    return -1;
  }

  // Values kept by the controller itself.

  @Override public boolean hasTariffNumber() {
    // Zero or a negative number counts as no tariff: after setTariffNumber(0) this is false, and
    // after setTariffNumber(3) it is true.
    return tariffNumber > 0;
  }

  @Override public int getTariffNumber() {
    return tariffNumber;
  }

  @Override public void setTariffNumber(int tariffNumber) {
    this.tariffNumber = tariffNumber;
  }

  @Override public TariffInfo.PrechangeInfo getNextPrechange() {
    return nextPrechange;
  }

  @Override public void setNextPrechange(TariffInfo.PrechangeInfo nextPrechange) {
    this.nextPrechange = nextPrechange;
  }

  @Override public String getRateLabels() {
    return rateLabels;
  }

  @Override public void setRateLabels(String labels) {
    this.rateLabels = labels;
  }

  @Override public String getLastTariffChangedOperator() {
    return lastTariffChangedOperator;
  }

  @Override public void setLastTariffChangedOperator(String lecturaOperador) {
    this.lastTariffChangedOperator = lecturaOperador;
  }

  @Override public void setMeterStatisticsTX76(MeterTotalizers data) {
    this.meterTotalizers = data;
  }

  @Override public void set_speedTX36N(long speed) {
    this.speedTX36N = speed;
  }

  @Override public long get_speedTX36N() {
    return speedTX36N;
  }

  @Override public void setMedallion(String medallion) {
    this.medallion = medallion;
  }

  @Override public void setChangingTariff(boolean bUpdatingTariff) {
    this.changingTariff = bUpdatingTariff;
  }

  @Override public boolean isChangingTariff() {
    return changingTariff;
  }

  @Override public void setNotFinishedTrip(boolean b) {
    this.notFinishedTrip = b;
  }

  @Override public void setNumSegments(int numSegments) {
    this.numSegments = numSegments;
  }

  @Override public int get_total_hm_busy() {
    return totalHmBusy;
  }

  @Override public void set_total_hm_busy(int total_hm_busy) {
    this.totalHmBusy = total_hm_busy;
  }

  @Override public int get_total_hm() {
    return totalHm;
  }

  @Override public void set_total_hm(int totalhm) {
    this.totalHm = totalhm;
  }

  @Override public void set_almanaqueDownloaded(boolean ini) {
    this.almanaqueDownloaded = ini;
  }

  @Override public boolean is_almanaqueDownloaded() {
    return almanaqueDownloaded;
  }

  @Override public boolean isRoofLightRefreshRequired() {
    return roofLightRefreshRequired;
  }

  @Override public void refreshRoofLight(boolean roofLightRefreshRequired) {
    this.roofLightRefreshRequired = roofLightRefreshRequired;
  }

  @Override public void setContactKeyDetected(boolean contactKeyOn, boolean contactKeyDetected) {
    this.contactKeyOn = contactKeyOn;
    this.contactKeyDetected = contactKeyDetected;
  }

  @Override public boolean isContactKeyOn() {
    return contactKeyOn;
  }

  @Override public boolean isContactKeyDetected() {
    return contactKeyDetected;
  }

  @Override public void setPanicButtonDetected(boolean panicButtonOn, boolean panicButtonDetected) {
    this.panicButtonOn = panicButtonOn;
    this.panicButtonDetected = panicButtonDetected;
  }

  @Override public boolean isPanicButtonOn() {
    return panicButtonOn;
  }

  @Override public boolean isPanicButtonDetected() {
    return panicButtonDetected;
  }

  @Override public void deleteTariffFile() {
    licensingManager.deleteTariffFile();
  }

  // Commands to the meter and the devices behind it: dropped, there is no link.

  @Override public void sendPerSkyG(int typeComm, int numTariff) {
  }

  @Override public void updateSkyglassTickets() {
  }

  @Override public void askForSkyglassTickets() {
  }

  @Override public void setMeterStatisticsTX76() {
  }

  @Override public void askForMeterStatisticsTX76(boolean detailRequest) {
  }

  @Override public void clearExtras() {
  }

  @Override public void sendFlatRateToTx76(FlatRateData flatRateData) {
  }

  @Override public void askForVINTaxitronicPrinter() {
  }

  @Override public void sendTimeOffToSoftmeter() {
  }

  @Override public void sendGPSDataToTx76(double latitude, double longitude, boolean used) {
  }

  @Override public void askForDistancePulses() {
  }

  @Override public void askForTariffChanges(int type) {
  }

  @Override public void askForTariffChangesNY(int type) {
  }

  @Override public void tx76Login(String driverCode) {
  }

  @Override public void tx76Logoff() {
  }

  @Override public void tx76OnDuty() {
  }

  @Override public void tx76OffDuty() {
  }

  @Override public void tx76SetQuanetroTripFromRecovery(int ultimaTarifa, int distancia,
      int totalTrip, int extras, int tolls) {
  }

  @Override public void tx76SetExtras(int extras) {
  }

  @Override public void tx76SetTolls(int tolls, boolean b) {
  }

  @Override public void tx76SetMTASurcharge(int tax) {
  }

  @Override public void tx76SetImprovementSurcharge(int iva) {
  }

  @Override public void tx76resetTripNumber() {
  }

  @Override public void askForInputTaxitronicPrinter() {
  }

  @Override public void tariffChanged() {
  }

  @Override public void sendBluetoothToMDT(byte[] bytes, int length) {
  }

  @Override public void printTaxitronic(String s) {
  }

  @Override public void restartTaxitronicPrinter() {
  }

  @Override public void disconnectTaxitronicPrinter() {
  }

  @Override public void connectTaxitronicPrinter(String taxitronicPrinterName,
      String taxitronicPrinterAddress, String b_pin) {
  }

  @Override public void sendDataToTC60(byte[] data, String mac) {
  }

  @Override public void analyzeBTTransmissionTX36(byte[] inBuffer, int inBufferPosi) {
  }

  @Override public void printTicket(String ticket) {
  }

  @Override public void changeRateTx76(int newRate) {
  }

  @Override public void toggleDistanceOff() {
  }

  @Override public void clearAlarm() {
  }

  @Override public void hireTrip(HireTripRequest hireTripRequest) {
  }

  @Override public void hireTrip(HireTripRequest hireTripRequest, boolean connectToSoftmeterOnly) {
  }

  @Override public void askKeyboard() {
  }

  @Override public void tripRate() {
  }

  @Override public void tripExtras() {
  }

  @Override public void tripFare() {
  }

  @Override public void toggleHiredState() {
  }

  @Override public void addFilteredDistance(double filteredDistance) {
  }

  @Override public void flatRate(FlatRateRequest flatrateActivityOutput) {
  }

  @Override public void sendOutputTaxitronicPrinter(byte[] data) {
  }
}
