package app.driver

import android.text.TextUtils
import util.common.android.storage.prefs.PrefsUtil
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
     * Clears every trip key except the active session id, which survives this call.
     */
    fun clearTripData() {
        PrefsUtil.getInstance().removeValue(tripIdKey)
        PrefsUtil.getInstance().removeValue(sessionIdKey)
        PrefsUtil.getInstance().removeValue(tripDataKey)
        PrefsUtil.getInstance().removeValue(failedTripCompleteDataKey)
        PrefsUtil.getInstance().removeValue(tripBeginTimestampKey)
        PrefsUtil.getInstance().removeValue(awaitingSessionIdKey)
        // This literal must stay identical to the one used in saveProviderRideId and
        // getProviderRideId, since no shared constant ties them.
        PrefsUtil.getInstance().removeValue("KEY_PROVIDER_RIDE_ID")
        PrefsUtil.getInstance().removeValue(offerSessionIdKey)
    }

    fun getActiveSessionId(): String {
        return PrefsUtil.getInstance().getString(activeSessionIdKey)
    }

    fun getAwaitingSessionId(): String? {
        return PrefsUtil.getInstance().getString(awaitingSessionIdKey)
    }

    fun getProviderRideId(): String {
        return PrefsUtil.getInstance().getString("KEY_PROVIDER_RIDE_ID", "")
    }

    fun getOfferSessionId(): String? {
        return PrefsUtil.getInstance().getString(offerSessionIdKey)
    }

    fun getSessionId(): String? {
        return PrefsUtil.getInstance().getString(sessionIdKey)
    }

    fun getTripId(): String? {
        return PrefsUtil.getInstance().getString(tripIdKey)
    }

    fun hasAwaitingSessionId(): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so a missing value reports false.
        return !TextUtils.isEmpty(getAwaitingSessionId())
    }

    fun hasTripId(): Boolean {
        return !TextUtils.isEmpty(getTripId())
    }

    /**
     * Stores wall-clock epoch milliseconds, so a device clock change shifts it.
     */
    fun saveTripBeginTimestamp() {
        PrefsUtil.getInstance().saveLong(tripBeginTimestampKey, Date().time)
    }

    /**
     * Empty input is ignored, so any previously stored awaiting session id is kept.
     */
    fun saveAwaitingSessionId(awaitingSessionId: String) {
        if (!TextUtils.isEmpty(awaitingSessionId)) {
            PrefsUtil.getInstance().saveString(awaitingSessionIdKey, awaitingSessionId)
        }
    }

    fun saveProviderRideId(providerRideId: String) {
        PrefsUtil.getInstance().saveString("KEY_PROVIDER_RIDE_ID", providerRideId)
    }

    /**
     * Unlike the other setters, null or empty input removes the stored value instead of keeping
     * it.
     */
    fun saveOfferSessionId(sessionId: String?) {
        if (!TextUtils.isEmpty(sessionId)) {
            PrefsUtil.getInstance().saveString(offerSessionIdKey, sessionId)
        } else {
            PrefsUtil.getInstance().removeValue(offerSessionIdKey)
        }
    }

    /**
     * Empty input is ignored, so the old session id stays in place.
     */
    fun saveSessionId(sessionId: String) {
        if (!TextUtils.isEmpty(sessionId)) {
            PrefsUtil.getInstance().saveString(sessionIdKey, sessionId)
        }
    }

    /**
     * An empty tripId keeps the stored id, and a null tripData keeps the stored data, so the two
     * can end up belonging to different trips.
     */
    fun saveTrip(tripId: String, tripData: Message2?) {
        if (!TextUtils.isEmpty(tripId)) {
            PrefsUtil.getInstance().saveString(tripIdKey, tripId)
        }
        tripData?.let {
            PrefsUtil.getInstance().saveString(tripDataKey, Gson().toJson(tripData))
        }
    }
}
