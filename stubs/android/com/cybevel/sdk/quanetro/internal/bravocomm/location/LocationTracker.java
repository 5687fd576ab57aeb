package com.cybevel.sdk.quanetro.internal.bravocomm.location;

import android.content.Context;
import android.location.Location;

import com.cybevel.sdk.quanetro.bravocomm.BravoCommConstants;
import com.cybevel.sdk.quanetro.bravocomm.models.AlarmData;
import com.cybevel.sdk.quanetro.bravocomm.models.CarData;
import com.cybevel.sdk.quanetro.bravocomm.models.HiredZoningData;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg.BravoCfgRepository;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch.DispatchRepository;
import com.cybevel.sdk.quanetro.internal.quanetro.device.gps.DeviceGpsManager;
import com.cybevel.sdk.quanetro.licensing.models.zoning.LatLong;
import com.cybevel.sdk.quanetro.licensing.models.zoning.Zone;
import com.cybevel.sdk.quanetro.licensing.models.zoning.Zoning;

/**
 * Stand-in for the vendor SDK's zone location tracker (not in the tree). It has no GPS fix (the
 * DeviceGpsManager stand-in has none) and no dispatch central to report to, so it never locates
 * the car in a zone and sends nothing: position getters give "no position" values and send calls
 * only note that nothing was sent. Values handed to it are kept and given back; the central's
 * binary frames (tracking, hired and zone configuration) are not decoded. Text lists are kept as
 * received.
 */
public class LocationTracker {

  private static LocationTracker instance;
  private static Zoning zoning;

  private final Context context;
  private final DeviceGpsManager deviceGpsManager;
  private final DispatchRepository dispatchRepository;
  private final BravoCfgRepository bravoCfgRepository;

  private int state;
  private String customerList = "";
  private String lastZoneCarList = "";
  private boolean dataAlwaysOn;
  private AlarmData alarmData = new AlarmData();
  private String waitingConfirmation = "";
  private String lastGoodPositionString = "";
  private boolean locationAllowedByCentral;
  private boolean locationEnabled;
  private boolean bluetoothTimeoutExpired;
  private int minutesWithoutSignalTimeout;
  private int pendingLocateHiredZone = -1;
  private int pendingLocateHiredMacrozone = -1;
  private boolean pendingDelocateHired;

  public LocationTracker(Context context, DeviceGpsManager deviceGpsManager,
      DispatchRepository dispatchRepository, BravoCfgRepository bravoCfgRepository) {
    this.context = context;
    this.deviceGpsManager = deviceGpsManager;
    this.dispatchRepository = dispatchRepository;
    this.bravoCfgRepository = bravoCfgRepository;
  }

  public static void setInstance(LocationTracker locationTracker) {
    instance = locationTracker;
  }

  public static LocationTracker getInstance() {
    return instance;
  }

  /** Name of the zone with the given macrozone and zone ids, or "" when the zoning has none. */
  public static String getZoneName(int idMacrozone, int idZone) {
    Zone zone = zoning != null ? zoning.getZoneById(idMacrozone, idZone) : null;
    return zone != null && zone.getNombreZone() != null ? zone.getNombreZone() : "";
  }

  public static Zoning getZoning() {
    return zoning;
  }

  public void setZoning(Zoning zoning) {
    LocationTracker.zoning = zoning;
  }

  public void stop() {
    state = 0;
  }

  public void setCfgTracking(byte[] data, int length) {
  }

  public boolean setTrackingState(int state, String account) {
    return false;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setCustomerList(byte[] data, int length) {
    customerList = new String(data, 0, length);
  }

  public String getCustomerList() {
    return customerList;
  }

  public void setLocatedCarList(byte[] data, int length) {
    lastZoneCarList = new String(data, 0, length);
  }

  public String getLastZoneCarList() {
    return lastZoneCarList;
  }

  public void setDataAlwaysOn(boolean alwaysOn) {
    dataAlwaysOn = alwaysOn;
  }

  public void validateCurrentZone() {
  }

  /** The zone letters come with the central's zone configuration, which is not decoded: ' '. */
  public char getCharFromIdZone(int idZone) {
    return ' ';
  }

  public boolean updateInfoZonesFromBravo(byte[] data, int length) {
    return false;
  }

  public void setCnfHired(byte[] data) {
  }

  public HiredZoningData getIdHired() {
    return new HiredZoningData();
  }

  public CarData getCarData() {
    return new CarData();
  }

  public AlarmData getAlarmData() {
    return alarmData;
  }

  public void setAlarmData(AlarmData alarmData) {
    this.alarmData = alarmData;
  }

  public int getLastIdZoneSent() {
    return -1;
  }

  public int getLastIdMacrozoneSent() {
    return -1;
  }

  public char getLocationTypeSent() {
    return ' ';
  }

  public void setCnfZones(byte[] data, int length) {
  }

  public void locationConfirmed(String ok) {
    waitingConfirmation = "";
  }

  public void delocate(boolean hiredDelocation) {
  }

  public void confirmLocation() {
  }

  public String getWaitingConfirmation() {
    return waitingConfirmation;
  }

  public void setWaitingConfirmation(String waitingConfirmation) {
    this.waitingConfirmation = waitingConfirmation;
  }

  public void resetLastZoneSent() {
  }

  public void ackLocation(int ack) {
  }

  public boolean isLocatedInZone() {
    return false;
  }

  public boolean isPendingToLocate() {
    return false;
  }

  public String getLastNmea() {
    return "";
  }

  public boolean isLastPositionOk() {
    return deviceGpsManager.hasFix();
  }

  public String getLastGpsLat(boolean utmCoordinates) {
    return "";
  }

  public String getLastGpsLon(boolean utmCoordinates) {
    return "";
  }

  public int getStatusGps() {
    return deviceGpsManager.hasFix() ? BravoCommConstants.GPS_CONNECTED : BravoCommConstants.GPS_UNAVAILABLE;
  }

  public void setLocationAllowedByCentral(boolean value) {
    locationAllowedByCentral = value;
  }

  public boolean isLocationAllowedByCentral() {
    return locationAllowedByCentral;
  }

  public boolean isLocationDisabledForNoAcks() {
    return false;
  }

  public boolean isLocationEnabled() {
    return locationEnabled;
  }

  public void setLocationEnabled(boolean locationEnabled) {
    this.locationEnabled = locationEnabled;
  }

  public void resetTtsUb() {
  }

  public void updateTxtUb(String message) {
  }

  /** There is no GPS device to register with. */
  public void registerForLocationUpdates() {
  }

  /** Returns the frame number of the event sent, 0 here: nothing is sent. */
  public long sendEvent(char eventType, String info) {
    return 0;
  }

  public void sendAtDoorAutomaticEvent() {
  }

  public boolean isLocated() {
    return false;
  }

  public String getLastGoodPosition() {
    return "";
  }

  public void setLastGoodPositionString(String lastGoodPositionString) {
    this.lastGoodPositionString = lastGoodPositionString;
  }

  public String getLastGoodPositionString() {
    return lastGoodPositionString;
  }

  public LatLong getLastLatLong() {
    return null;
  }

  public double getLastLatitude() {
    return 0;
  }

  public double getLastLongitude() {
    return 0;
  }

  public void sendLocateZone() {
  }

  public void sendLocateStop() {
  }

  public void resetSpecialZones() {
  }

  public void timer1second() {
  }

  public String getUtmTimeZone() {
    return "";
  }

  public String getCoordinatesUtm() {
    return "";
  }

  /** Seconds since the last good position: none was ever had. */
  public int getSecondsFromLastPositionOk() {
    return Integer.MAX_VALUE;
  }

  /** Great-circle distance between the two points, in whole metres. */
  public int getDistanceFromLatLonInMeters(LatLong point1, LatLong point2) {
    float[] results = new float[1];
    Location.distanceBetween(point1.Lat, point1.Lng, point2.Lat, point2.Lng, results);
    return Math.round(results[0]);
  }

  public boolean isStopEqualsZone() {
    return false;
  }

  public boolean isAlarm() {
    return false;
  }

  public double getTotalDistance() {
    return 0;
  }

  public double getRealSpeed() {
    return 0;
  }

  public String getHiredZoneName() {
    return "";
  }

  public boolean locationStopAllowed() {
    return false;
  }

  public boolean isShowPanicIcon() {
    return false;
  }

  public void setPendingDelocateHired() {
    pendingDelocateHired = true;
  }

  public void setPendingLocateHired(int idZone, int idMacrozone) {
    pendingLocateHiredZone = idZone;
    pendingLocateHiredMacrozone = idMacrozone;
  }

  public boolean isAllowedToLocateInHired() {
    return false;
  }

  public int getLastIdZone() {
    return -1;
  }

  public int getLastIdMacrozone() {
    return -1;
  }

  public void receivedAck(long frame) {
  }

  public void receivedNack(long frame) {
  }

  public void setBluetoothTimeoutExpired(boolean bluetoothTimeoutExpired) {
    this.bluetoothTimeoutExpired = bluetoothTimeoutExpired;
  }

  public Location getLastGoodLocation() {
    return null;
  }

  public void setMinutesWithoutSignalTimeout(int minutesWithoutSignal) {
    minutesWithoutSignalTimeout = minutesWithoutSignal;
  }

  public String getUtcTime(boolean withDate) {
    return "";
  }

  public int getSatellites() {
    return 0;
  }

  public int getMaxSatellites() {
    return 0;
  }

  public float getHdop() {
    return 0;
  }

  public String getSpeed() {
    return "";
  }

  public String getHeading() {
    return "";
  }
}
