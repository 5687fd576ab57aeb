/*
 * Gives static access to the location tracker singleton. Every method fetches
 * LocationTracker.getInstance() on each call and forwards its arguments and result, so this class
 * keeps no state and all reads and writes land on the one shared tracker. Several methods forward
 * to a differently named tracker method, such as ackUbicacion to ackLocation and
 * getLastGoodLocationStatic to getLastGoodLocation, which matters when searching for the real
 * code. Only getGPSData does more than forward: it gathers several readings into a new GPSData. No
 * argument is checked here, so null arrays, odd lengths or out-of-range ids reach the tracker as
 * given.
 */
package com.cybevel.sdk.quanetro.bravocomm;

import android.location.Location;

import com.cybevel.sdk.quanetro.bravocomm.models.AlarmData;
import com.cybevel.sdk.quanetro.bravocomm.models.CarData;
import com.cybevel.sdk.quanetro.bravocomm.models.GPSData;
import com.cybevel.sdk.quanetro.bravocomm.models.HiredZoningData;
import com.cybevel.sdk.quanetro.internal.bravocomm.location.LocationTracker;
import com.cybevel.sdk.quanetro.licensing.models.zoning.LatLong;
import com.cybevel.sdk.quanetro.licensing.models.zoning.Zoning;

/**
 * Static facade over the location tracker singleton.
 */


public class W2CLocation {

    public static void stopW2C() {
        LocationTracker.getInstance().stop();
    }

    /**
     * The byte array and its separate length are passed on as a pair. The tracker, not this
     * method, decides how many bytes it reads, and nothing here checks that length fits within
     * data.length. The other setters below that take a length follow the same convention.
     */
    public static void setCfgTracking(byte[] data, int length) {
        LocationTracker.getInstance().setCfgTracking(data, length);
    }

    public static boolean setTrackingState(int state, String account) {
        return LocationTracker.getInstance().setTrackingState(state, account);
    }

    public static int getState() {
        return LocationTracker.getInstance().getState();
    }

    public static void setState(int state) {
        LocationTracker.getInstance().setState(state);
    }

    public static void setCustomerList(byte[] data, int length) {
        LocationTracker.getInstance().setCustomerList(data, length);
    }

    public static String getCustomerList() {
        return LocationTracker.getInstance().getCustomerList();
    }

    public static void setLocatedCarList(byte[] data, int length) {
        LocationTracker.getInstance().setLocatedCarList(data, length);
    }

    public static String getLastZoneCarList() {
        return LocationTracker.getInstance().getLastZoneCarList();
    }

    /**
     * Forwards to setDataAlwaysOn; the underscore spelling exists only in this facade.
     */
    public static void set_dataAlwaysOn(boolean alwaysOn) {
        LocationTracker.getInstance().setDataAlwaysOn(alwaysOn);
    }

    public static void validateCurrentZone() {
        LocationTracker.getInstance().validateCurrentZone();
    }

    public static char getCharFromIdZone(int idZone) {
        return LocationTracker.getInstance().getCharFromIdZone(idZone);
    }

    public static String getZoneName(int zoning, int zone) {
        // The instance returned here is discarded, and getZoneName is then called on the class
        // itself. This line matters only for whatever getInstance does besides returning the
        // instance, so leave it in unless that is known to be nothing. getZoning below uses the
        // same pattern.
        LocationTracker.getInstance();
        return LocationTracker.getZoneName(zoning, zone);
    }

    public static void setZoning(Zoning zoning) {
        LocationTracker.getInstance().setZoning(zoning);
    }

    public static Zoning getZoning() {
        LocationTracker.getInstance();
        return LocationTracker.getZoning();
    }

    /**
     * Forwards to updateInfoZonesFromBravo, spelled with Zones in the tracker, and returns its
     * boolean result as is.
     */
    public static boolean updateInfoZonasFromBravo(byte[] data, int length) {
        return LocationTracker.getInstance().updateInfoZonesFromBravo(data, length);
    }

    /**
     * Unlike the other configuration setters this one passes no length, so the tracker works from
     * the array alone.
     */
    public static void setCnfHired(byte[] data) {
        LocationTracker.getInstance().setCnfHired(data);
    }

    public static HiredZoningData getIdHired() {
        return LocationTracker.getInstance().getIdHired();
    }

    public static CarData getCarData() {
        return LocationTracker.getInstance().getCarData();
    }

    public static AlarmData getAlarmData() {
        return LocationTracker.getInstance().getAlarmData();
    }

    public static int getLastIdZoneSent() {
        return LocationTracker.getInstance().getLastIdZoneSent();
    }

    public static int getLastIdMacrozoneSent() {
        return LocationTracker.getInstance().getLastIdMacrozoneSent();
    }

    public static char getLocationTypeSent() {
        return LocationTracker.getInstance().getLocationTypeSent();
    }

    public static void setCnfZones(byte[] data, int length) {
        LocationTracker.getInstance().setCnfZones(data, length);
    }

    /**
     * The confirmation arrives as a String rather than a boolean and goes to locationConfirmed
     * unchanged. Which values count as accepted is decided inside the tracker.
     */
    public static void locationConfirmed(String ok) {
        LocationTracker.getInstance().locationConfirmed(ok);
    }

    public static void delocate(boolean hiredDelocation) {
        LocationTracker.getInstance().delocate(hiredDelocation);
    }

    public static void confirmLocation() {
        LocationTracker.getInstance().confirmLocation();
    }

    public static String getWaitingConfirmation() {
        return LocationTracker.getInstance().getWaitingConfirmation();
    }

    public static void setWaitingConfirmation(String waitingConfirmation) {
        LocationTracker.getInstance().setWaitingConfirmation(waitingConfirmation);
    }

    public static void resetLastZoneSent() {
        LocationTracker.getInstance().resetLastZoneSent();
    }

    public static void setAlarmData(AlarmData alarmData) {
        LocationTracker.getInstance().setAlarmData(alarmData);
    }

    public static void ackUbicacion(int one) {
        LocationTracker.getInstance().ackLocation(one);
    }

    /**
     * Forwards to isLocatedInZone. This is a different tracker call from the one behind isLocated
     * below, so the two results need not agree.
     */
    public static boolean estoyUbicadoZona() {
        return LocationTracker.getInstance().isLocatedInZone();
    }

    public static boolean isPendingToLocate() {
        return LocationTracker.getInstance().isPendingToLocate();
    }

    public static String getLastNMEA() {
        return LocationTracker.getInstance().getLastNmea();
    }

    public static boolean isLastPositionOk() {
        return LocationTracker.getInstance().isLastPositionOk();
    }

    /**
     * The utmCoordinates flag selects the coordinate form the tracker produces, and getLastGPS_lon
     * below takes the same flag. getGPSData always passes true, so GPSData latitude and longitude
     * come in that form.
     */
    public static String getLastGPS_lat(boolean utmCoordinates) {
        return LocationTracker.getInstance().getLastGpsLat(utmCoordinates);
    }

    public static String getLastGPS_lon(boolean utmCoordinates) {
        return LocationTracker.getInstance().getLastGpsLon(utmCoordinates);
    }

    public static int getStatusGPS() {
        return LocationTracker.getInstance().getStatusGps();
    }

    public static void setLocationAllowedByCentral(boolean value) {
        LocationTracker.getInstance().setLocationAllowedByCentral(value);
    }

    public static boolean isLocationAllowedByCentral() {
        return LocationTracker.getInstance().isLocationAllowedByCentral();
    }

    public static boolean isLocationDisabledForNoAcks() {
        return LocationTracker.getInstance().isLocationDisabledForNoAcks();
    }

    public static boolean isLocationEnabled() {
        return LocationTracker.getInstance().isLocationEnabled();
    }

    public static void resetTtsUb() {
        LocationTracker.getInstance().resetTtsUb();
    }

    public static void updateTxtUb(String message) {
        LocationTracker.getInstance().updateTxtUb(message);
    }

    public static void registerForLocationUpdates() {
        LocationTracker.getInstance().registerForLocationUpdates();
    }

    /**
     * Returns the tracker's long result from sendEvent unchanged. Callers that need it must keep
     * it themselves, because this facade stores nothing.
     */
    public static long sendEvent(char eventType, String info) {
        return LocationTracker.getInstance().sendEvent(eventType, info);
    }

    public static void sendAtDoorAutomaticEvent() {
        LocationTracker.getInstance().sendAtDoorAutomaticEvent();
    }

    public static boolean isLocated() {
        return LocationTracker.getInstance().isLocated();
    }

    public static String getLastGoodPosition() {
        return LocationTracker.getInstance().getLastGoodPosition();
    }

    public static void setLastGoodPositionString(String lastGoodPositionString) {
        LocationTracker.getInstance().setLastGoodPositionString(lastGoodPositionString);
    }

    public static String getLastGoodPositionString() {
        return LocationTracker.getInstance().getLastGoodPositionString();
    }

    public static LatLong getLastLatLong() {
        return LocationTracker.getInstance().getLastLatLong();
    }
    /**
     * A second name for the same call as getLastLatLong. Both return whatever the tracker's
     * getLastLatLong returns, so either can be used.
     */
    public static LatLong get_lastLatLong() {
        return LocationTracker.getInstance().getLastLatLong();
    }

    public static double getLastLatitude() {
        return LocationTracker.getInstance().getLastLatitude();
    }

    public static double getLastLongitude() {
        return LocationTracker.getInstance().getLastLongitude();
    }

    public static void sendLocateZone() {
        LocationTracker.getInstance().sendLocateZone();
    }

    public static void sendLocateStop() {
        LocationTracker.getInstance().sendLocateStop();
    }

    public static void resetSpecialZones() {
        LocationTracker.getInstance().resetSpecialZones();
    }

    /**
     * The facade starts no timer, so the tracker's timer1second runs only when some caller invokes
     * this method.
     */
    public static void timer1second() {
        LocationTracker.getInstance().timer1second();
    }

    public static String getUTMTimeZone() {
        return LocationTracker.getInstance().getUtmTimeZone();
    }

    public static String getCoordinatesUTM() {
        return LocationTracker.getInstance().getCoordinatesUtm();
    }

    public static int getSecondsFromLastPositionOk() {
        return LocationTracker.getInstance().getSecondsFromLastPositionOk();
    }

    /**
     * Returns the tracker's int result, so distances carry no fraction of a metre.
     */
    public static int getDistanceFromLatLonInMeters(LatLong point1, LatLong point2) {
        return LocationTracker.getInstance().getDistanceFromLatLonInMeters(point1, point2);
    }

    public static boolean isStopEqualsZone() {
        return LocationTracker.getInstance().isStopEqualsZone();
    }

    public static boolean isAlarm() {
        return LocationTracker.getInstance().isAlarm();
    }

    public static double getTotalDistance() {
        return LocationTracker.getInstance().getTotalDistance();
    }

    public static double getRealSpeed() {
        return LocationTracker.getInstance().getRealSpeed();
    }

    public static String getHiredZoneName() {
        return LocationTracker.getInstance().getHiredZoneName();
    }

    public static boolean locationStopAllowed() {
        return LocationTracker.getInstance().locationStopAllowed();
    }

    public static boolean isShowPanicIcon() {
        return LocationTracker.getInstance().isShowPanicIcon();
    }

    public static void setPendingDelocateHired() {
        LocationTracker.getInstance().setPendingDelocateHired();
    }

    public static void setPendingLocateHired(int idZone, int idMacrozone) {
        LocationTracker.getInstance().setPendingLocateHired(idZone, idMacrozone);
    }

    public static boolean isAllowedToLocateInHired() {
        return LocationTracker.getInstance().isAllowedToLocateInHired();
    }

    public static void setLocationEnabled(boolean isLocationEnabled) {
        LocationTracker.getInstance().setLocationEnabled(isLocationEnabled);
    }

    public static int getLastIdZone() {
        return LocationTracker.getInstance().getLastIdZone();
    }

    public static int getLastIdMacrozone() {
        return LocationTracker.getInstance().getLastIdMacrozone();
    }

    /**
     * The long tramo value is handed to receivedAck unchanged, and receivedNack below takes the
     * same kind of value.
     */
    public static void receivedAck(long tramo) {
        LocationTracker.getInstance().receivedAck(tramo);
    }

    public static void receivedNack(long tramo) {
        LocationTracker.getInstance().receivedNack(tramo);
    }

    public static void setBluetoothTimeoutExpired(boolean bluetoothTimeoutExpired) {
        LocationTracker.getInstance().setBluetoothTimeoutExpired(bluetoothTimeoutExpired);
    }

    /**
     * Forwards to getLastGoodLocation; the Static suffix exists only here. The Location object is
     * returned exactly as the tracker gives it, with no copy made in this method.
     */
    public static Location getLastGoodLocationStatic() {
        return LocationTracker.getInstance().getLastGoodLocation();
    }

    public static void setMinutesWithoutSignalTimeout(int minutesWithoutSignal) {
        LocationTracker.getInstance().setMinutesWithoutSignalTimeout(minutesWithoutSignal);
    }

    /**
     * Builds a fresh GPSData on every call from eight separate tracker reads, so each caller gets
     * its own object. No lock is taken here, so whether the fields come from one consistent
     * reading depends on the tracker.
     */
    public static GPSData getGPSData() {
        GPSData data = new GPSData();
        // Passes true here, and to getLastGpsLat and getLastGpsLon below. These fields therefore
        // always use the tracker's true-flag form, whatever other callers choose.
        data.setUtcTime(LocationTracker.getInstance().getUtcTime(true));
        data.setSatellites(LocationTracker.getInstance().getSatellites());
        data.setMaxSatellites(LocationTracker.getInstance().getMaxSatellites());
        data.setLatitude(LocationTracker.getInstance().getLastGpsLat(true));
        data.setLongitude(LocationTracker.getInstance().getLastGpsLon(true));
        data.setHdop(LocationTracker.getInstance().getHdop());
        data.setSpeed(LocationTracker.getInstance().getSpeed());
        data.setHeading(LocationTracker.getInstance().getHeading());
        return data;
    }

}
