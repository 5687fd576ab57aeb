/*
 * Defines the meter operations the SDK calls: Bluetooth connection control and state, speed and
 * distance reads, and tariff, rate label and prechange handling. It also covers TX76 trip commands
 * such as login, duty, extras, tolls, surcharges, flat rate and GPS, plus totalizers, contact key
 * and panic button flags, printer control through getBtPrinter, and raw frame sending and parsing.
 * Declarations mix public abstract with bare signatures; both mean the same, since interface
 * methods are implicitly public and abstract.
 */
package com.cybevel.sdk.quanetro.quanetro;

import com.cybevel.sdk.quanetro.licensing.models.tariff.TariffInfo;
import com.cybevel.sdk.quanetro.quanetro.models.flatratedata.FlatRateData;
import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate;
import com.cybevel.sdk.quanetro.quanetro.models.requests.FlatRateRequest;
import com.cybevel.sdk.quanetro.quanetro.models.requests.HireTripRequest;
import com.cybevel.sdk.quanetro.quanetro.models.taximetertrip.QuanetroTrip;
import com.cybevel.sdk.quanetro.quanetro.models.totalizers.MeterTotalizers;

import java.util.ArrayList;
import java.util.List;

public interface MeterInterface {

	public abstract int getBluetoothState();

	public abstract int getTxState();

  long get_lastRxSpeedMillis();

  public abstract void sendPerSkyG(int typeComm, int numTariff);

	public abstract void resumeBT();

	public abstract void stopBT();

	public abstract boolean is_Tx36N();

	public abstract boolean ismIsTX76();

	public abstract boolean is_Tc60_TXD70();

	public abstract boolean hasTariffNumber();

	public abstract void updateSkyglassTickets();

	public abstract TariffInfo.PrechangeInfo getNextPrechange();

	public abstract void setNextPrechange(TariffInfo.PrechangeInfo nextPrechange);

	public abstract void deleteTariffFile();

	public abstract byte[] getKeyboardKeys();

  /**
   * getRateLabels returns one String for all labels, while getRateLabel picks one by rate;
   * setRateLabels takes the combined String.
   */
  String getRateLabels();

  String getRateLabel(int rate);

	public abstract void setMeterStatisticsTX76();

	public abstract void setMeterStatisticsTX76(MeterTotalizers data);

	public abstract MeterTotalizers getMeterTotalizers();

	public abstract void askForMeterStatisticsTX76(boolean detailRequest);

	public abstract void clearExtras();

	public abstract void sendFlatRateToTx76(FlatRateData flatRateData);

	public abstract void set_speedTX36N(long speed);

	public abstract long get_speedTX36N();

	public abstract void setMedallion(String medallion);

	public abstract void askForVINTaxitronicPrinter();

	public abstract void sendTimeOffToSoftmeter();

	public abstract void sendGPSDataToTx76(double latitude, double longitude, boolean used);

	public abstract void askForDistancePulses();

	public abstract long get_kConstantTx36N();

	/**
	 * Takes an int type, as does askForTariffChangesNY. The constants file holds separate TX36N
	 * codes for tariff changes (163) and NY changes (167).
	 */
	public abstract void askForTariffChanges(int type);

	public abstract void askForTariffChangesNY(int type);

	public abstract void tx76Login(String driverCode);

	public abstract void tx76Logoff();

	public abstract void tx76OnDuty();

	public abstract void tx76OffDuty();

	/**
	 * All five arguments are int, so swapped arguments still compile. Callers must keep the order
	 * ultimaTarifa, distancia, totalTrip, extras, tolls.
	 */
	public abstract void tx76SetQuanetroTripFromRecovery(int ultimaTarifa, int distancia, int totalTrip, 
			int extras, int tolls);

	public abstract void tx76SetExtras(int extras);

	public abstract void tx76SetTolls(int tolls, boolean b);

	public abstract void tx76SetMTASurcharge(int tax);

	public abstract void tx76SetImprovementSurcharge(int iva);

	public abstract void tx76resetTripNumber();

	public abstract QuanetroTrip getQuanetroTripDto();

	public abstract List<TripRate> getTripRateList();

	public abstract void askForInputTaxitronicPrinter();

	public abstract void setContactKeyDetected(boolean contactKeyDetected,
                                             boolean notifyToServer);
	
	public abstract void setPanicButtonDetected(boolean b, boolean c);

	/**
	 * Contact key and panic button each have three separate getters, Detected, Received and On;
	 * only the Detected pair has setters in this interface.
	 */
	public abstract boolean isContactKeyDetected();

	public abstract boolean isPanicButtonDetected();

	public abstract boolean isContactKeyReceived();

	public abstract boolean isPanicButtonReceived();

	public abstract boolean isContactKeyOn();

	public abstract boolean isPanicButtonOn();

	public abstract int getTariffNumber();

	public abstract void setTariffNumber(int tariffNumber);

	public abstract void setLastTariffChangedOperator(String lecturaOperador);
	
	public abstract void setRateLabels(String labels);

	public abstract void tariffChanged();

	public abstract void setNotFinishedTrip(boolean b);

	/**
	 * Takes an explicit length alongside the array, matching MDT.sendToMDT and txToMDT.
	 */
	public abstract void sendBluetoothToMDT(byte[] bytes, int length);

	public abstract void disconnect();

	public abstract void setChangingTariff(boolean bUpdatingTariff);

	public abstract boolean isChangingTariff();

	public abstract boolean isSkyGlass();

	/**
	 * Exposes the printer link as a BtPrinterInterface, whose sendOutput reports success as a
	 * boolean. sendOutputTaxitronicPrinter here returns nothing.
	 */
	public abstract BtPrinterInterface getBtPrinter();

	public abstract void printTaxitronic(String s);

	public abstract void restartTaxitronicPrinter();

	public abstract String getCertificationOfConformance();

  String getTX76Clock();

  String getSerialNumber();

	public abstract void disconnectTaxitronicPrinter();

	/**
	 * All three parameters are Strings, so the compiler does not check their order: name, address,
	 * then PIN.
	 */
	public abstract void connectTaxitronicPrinter(String taxitronicPrinterName,
			String taxitronicPrinterAddress, String b_pin);

	public abstract void sendDataToTC60(byte[] data, String mac);

	public abstract String getQuanetroVersion();

	public abstract String getQuanetroModel();

	/**
	 * MDT.analizaTransmisionBT_TX36 passes its two arguments to a method of this same name on the
	 * Quanetro singleton.
	 */
	public abstract void analyzeBTTransmissionTX36(byte[] inBuffer, int inBufferPosi);

	public abstract void setNumSegments(int numSegments);

	public abstract void destroy();

	public abstract void printTicket(String ticket);

	public abstract String getExternalBTVersion();

	/**
	 * This getter and setter pair, like get_total_hm and the almanaqueDownloaded pair, exposes
	 * implementation state directly.
	 */
	public abstract int get_total_hm_busy();

	public abstract void set_total_hm_busy(int total_hm_busy);

	public abstract void startBluetoothTimer();

	public abstract int get_total_hm();

	public abstract void set_total_hm(int totalhm);

	public abstract void set_almanaqueDownloaded(boolean ini);

	public abstract boolean is_almanaqueDownloaded();

	public abstract String getReceivedIR80Version();
	 
	public abstract String getIR80BootloaderVersion();
	 
	public abstract boolean isRoofLightAvailable();
	 
	public abstract boolean isRoofLightRefreshRequired();
	 
	public abstract void refreshRoofLight(boolean roofLightRefreshRequired);

  String getAnswerK62();

  String getLedsRate();

	public abstract void askForSkyglassTickets();

  /**
   * Declared to return ArrayList rather than List, so implementations must hand back that concrete
   * class.
   */
  ArrayList<String> get_ListPgmChanges();

  ArrayList<String> get_ListKChanges();

  public abstract String getLastTariffChangedOperator();

  public abstract void changeRateTx76(int newRate);


  void toggleDistanceOff();

  void destroySoftmeter();

  boolean isBluetoothConnected();

  void clearAlarm();


  /**
   * The two-argument form adds connectToSoftmeterOnly; the single-argument form carries no such
   * flag.
   */
  void hireTrip(HireTripRequest hireTripRequest);

  void hireTrip(HireTripRequest hireTripRequest, boolean connectToSoftmeterOnly);

  void askKeyboard();

  boolean isLowBattery();

  /**
   * Returns an int, unlike the void flatRate and sendFlatRateToTx76.
   */
  int applyFlatRate(int flatRateCell, int flatRateRate, String flatRateName);

  /**
   * These trip actions take no arguments, so any target state comes from the implementation.
   */
  void tripRate();

  void tripExtras();

  void tripFare();

  void toggleHiredState();

  void addFilteredDistance(double filteredDistance);

  void flatRate(FlatRateRequest flatrateActivityOutput);

  boolean isEndTripAllowed();

  void sendOutputTaxitronicPrinter(byte[] data);
}
