/*
 * Keeps the current trip's ids, data and start time as keyed values in the PrefsManager singleton.
 * Several save methods skip null or empty input instead of overwriting, so those values persist
 * until clearTripData runs. The active session id is only read here and is never written or
 * cleared.
 */
package app.driver

import android.text.TextUtils
import app.prefs.PrefsManager
import com.google.gson.Gson
import com.solralio.curb.ride.payload.Message2
import java.util.Date

object TripPrefs {

    private val tripIdKey = "TRIP_ID"
    private val sessionIdKey = "SESSION_ID"
    private val awaitingSessionIdKey = "AWAITING_SESSION_ID"
    private val tripDataKey = "TRIP_DATA"
    private val tripBeginTimestampKey = "TRIP_BEGIN_TIMESTAMP"
    private val failedTripCompleteDataKey = "failed_trip_complete_data"
    private val activeSessionIdKey = "KEY_ACTIVE_SESSION_ID"
    private val offerSessionIdKey = "send_me_offer_session_id"

    /**
     * Removes the seven keys the save methods write, plus failed_trip_complete_data; the active
     * session id key is left in place.
     */
    fun clearTripData() {
        PrefsManager.getInstance().remove(tripIdKey)
        PrefsManager.getInstance().remove(sessionIdKey)
        PrefsManager.getInstance().remove(tripDataKey)
        PrefsManager.getInstance().remove(failedTripCompleteDataKey)
        PrefsManager.getInstance().remove(tripBeginTimestampKey)
        PrefsManager.getInstance().remove(awaitingSessionIdKey)
        PrefsManager.getInstance().remove("KEY_PROVIDER_RIDE_ID")
        PrefsManager.getInstance().remove(offerSessionIdKey)
    }

    fun getActiveSessionId(): String {
        return PrefsManager.getInstance().getString(activeSessionIdKey)
    }

    fun getAwaitingSessionId(): String? {
        return PrefsManager.getInstance().getString(awaitingSessionIdKey)
    }

    /**
     * Unlike the other getters, this falls back to an empty string when the key is absent.
     */
    fun getProviderRideId(): String {
        return PrefsManager.getInstance().getStringOrDefault("KEY_PROVIDER_RIDE_ID", "")
    }

    fun getOfferSessionId(): String? {
        return PrefsManager.getInstance().getString(offerSessionIdKey)
    }

    fun getSessionId(): String? {
        return PrefsManager.getInstance().getString(sessionIdKey)
    }

    fun getTripId(): String? {
        return PrefsManager.getInstance().getString(tripIdKey)
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null or empty stored value gives false.
     */
    fun hasAwaitingSessionId(): Boolean {
        return !TextUtils.isEmpty(getAwaitingSessionId())
    }

    fun hasTripId(): Boolean {
        return !TextUtils.isEmpty(getTripId())
    }

    fun saveTripBeginTimestamp() {
        PrefsManager.getInstance().putLong(tripBeginTimestampKey, Date().time)
    }

    /**
     * Null or empty input is ignored, so an earlier awaiting id survives until clearTripData.
     */
    fun saveAwaitingSessionId(awaitingSessionId: String?) {
        if (!TextUtils.isEmpty(awaitingSessionId)) {
            PrefsManager.getInstance().putString(awaitingSessionIdKey, awaitingSessionId)
        }
    }

    fun saveProviderRideId(providerRideId: String?) {
        PrefsManager.getInstance().putString("KEY_PROVIDER_RIDE_ID", providerRideId)
    }

    /**
     * Empty input deletes the key here instead of being skipped.
     */
    fun saveOfferSessionId(sessionId: String?) {
        if (!TextUtils.isEmpty(sessionId)) {
            PrefsManager.getInstance().putString(offerSessionIdKey, sessionId)
        } else {
            PrefsManager.getInstance().remove(offerSessionIdKey)
        }
    }

    fun saveSessionId(sessionId: String?) {
        if (!TextUtils.isEmpty(sessionId)) {
            PrefsManager.getInstance().putString(sessionIdKey, sessionId)
        }
    }

    /**
     * Each argument is stored independently, so the stored id and the stored JSON data may come
     * from different calls.
     */
    fun saveTrip(tripId: String?, tripData: Message2?) {
        if (!TextUtils.isEmpty(tripId)) {
            PrefsManager.getInstance().putString(tripIdKey, tripId)
        }
        tripData?.let {
            PrefsManager.getInstance().putString(tripDataKey, Gson().toJson(tripData))
        }
    }
}
