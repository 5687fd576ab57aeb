/*
 * Sends driver and trip events to Leanplum and keeps one remotely set flag, showInbox, in sync
 * with a LiveData that callers observe. initLeanplum must run before any tracking call: it stores
 * the shared app name put into every event's attributes, registers the @Variable field and starts
 * the SDK. Most MeterController callbacks call showText with a fixed event name; sendRequest does
 * the same for events that carry their own attributes. The flag flows from Leanplum's
 * variables-changed callback into inboxState, and from there to the single observer set by
 * handleReceipt.
 */
package app.analytics

import android.app.Application
import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.credentials.Credentials
import app.callback.BooleanCallback
import app.core.AppServices
import app.driver.DriverInfo
import app.terminal.listeners.MeterController
import app.trip.session.TripSession
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.LeanplumDeviceIdMode
import com.leanplum.LeanplumPushNotificationCustomizer
import com.leanplum.LeanplumPushService
import com.leanplum.annotations.Parser
import com.leanplum.annotations.Variable
import com.leanplum.callbacks.VariablesChangedCallback
import com.solralio.curb.config.BackendUrl
import java.net.URI

/**
 * Subclasses supply only customizeNotification; each override here tracks an event, sets user data
 * or manages the inbox observer.
 */
abstract class LeanplumTracker(private val driverInfo: DriverInfo) : MeterController {
    /**
     * Current inbox flag, observed by the registered callback.
     */
    private val inboxState = MutableLiveData<Boolean>()
    /**
     * Holds only one observer. A second handleReceipt call removes the previous observer before
     * replacing the reference.
     */
    private var inboxObserver: Observer<Boolean>? = null
    /**
     * Resolved from AppServices.settings on first use, so the services must be ready by the first
     * tracking call rather than at construction.
     */
    private val driverSession: TripSession by lazy {
        AppServices.settings
    }

    /**
     * Inbox flag exposed as a Leanplum variable. It seeds the live data and is pushed
     * into it again whenever the Leanplum variables change. A public field, as Leanplum's parser
     * reads only those.
     */
    @JvmField
    @Variable
    var showInbox = false

    /**
     * Send online location.
     */
    private fun sendOnlineLocation() {
        val location = driverSession.location
        val parameters = mutableMapOf(
            "latitude" to location.latitude.toString(),
            "longitude" to location.longitude.toString()
        )
        sendRequest("onlineLocation", parameters)
    }

    /**
     * Seeds the live data with the current flag on first access.
     */
    private fun ensureInboxState(): MutableLiveData<Boolean> {
        // Seeded only while the live data holds no value; after that only the variables-changed
        // handler changes it.
        if (inboxState.value == null) {
            inboxState.value = showInbox
        }
        return inboxState
    }

    /**
     * Attributes added to every tracked event.
     */
    private fun commonAttributes() = hashMapOf(
        "driver_master_id" to driverSession.accountId,
        "app_name" to appName!!
    )


    /**
     * Every event tracked here carries driver_master_id and app_name; commonAttributes throws
     * NullPointerException if initLeanplum has not set appName yet.
     */
    override fun showText(key: String) {
        Leanplum.track(key, commonAttributes())
    }

    override fun start() {
        Leanplum.setUserId(driverSession.accountId)
    }

    override fun stop() {
        showText("tripStarted")
    }

    override fun sendRequest(key: String, attributes: Map<String, String>) {
        // Add base attributes to every call.
        val allAttributes = HashMap<String, String?>(attributes)
        // Common attributes are put last, so they replace same-named keys from the caller: passing
        // driver_master_id = "x" sends the session's account id instead.
        allAttributes.putAll(commonAttributes())
        Leanplum.track(key, allAttributes)
    }

    override fun cancel() {
        showText("offerTimeout")
    }

    override fun reset() {
        showText("driverArrived")
    }

    /**
     * The !! holds because ensureInboxState seeds the live data from the non-null showInbox field
     * before it is read.
     */
    override fun isReady() = ensureInboxState().value!!

    override fun clear() {
        showText("driverLoggedOut")
    }

    override fun handleReceipt(callback: BooleanCallback) {
        // Removing any earlier observer first keeps at most one forever-observer on inboxState, so
        // repeated calls don't stack callbacks.
        flush()
        inboxObserver = ObserverAdapter { callback.onResult(it) }
        // Because the live data is already seeded, the callback receives the current flag right
        // away, and it keeps firing, regardless of any lifecycle, until flush removes it.
        ensureInboxState().observeForever(inboxObserver!!)
    }

    override fun open() {
        showText("driverRequestedHelp")
    }

    override fun close() {
        showText("offerCanceled")
    }

    override fun flush() {
        // The reference is kept after removal; a second flush removes an observer that is no
        // longer registered, which LiveData ignores.
        inboxObserver?.also {
            ensureInboxState().removeObserver(it)
        }
    }

    override fun pause() {
        showText("tripCompleted")
    }

    override fun resume() {
        showText("driverWentOffline")
    }

    override fun beep() {
        showText("driverNoShow")
    }

    override fun printFooter() {
        showText("offerDeclined")
    }

    /**
     * Sets the driver's user attributes.
     */
    override fun setCurrency(region: String) {
        val accountId = driverSession.accountId
        val first = driverInfo.getAwsEndpoint()
        val last = driverInfo.getDeviceId()
        val email = driverInfo.getVersion()
        val phone = driverInfo.getMarketId()
        val vehicleId = driverSession.tripInfo?.vehicleId
        val serviceType = driverInfo.getCompanyId()
        val licenseNumber = driverInfo.getMasterDriverId()
        Leanplum.setUserId(accountId)
        val userAttributes: MutableMap<String, Any?> = HashMap()
        userAttributes["first_name"] = first
        userAttributes["last_name"] = last
        userAttributes["email"] = email
        userAttributes["driver_master_id"] = accountId
        userAttributes["mobileNo"] = phone
        if (region != null) {
            userAttributes["region"] = region
        }
        // Optional values are added only when present: a null vehicle id or an empty company or
        // driver id leaves its key out of the map instead of sending an empty value.
        if (vehicleId != null) {
            userAttributes["vehicleId"] = vehicleId
        }
        if (serviceType.isNotEmpty()) {
            userAttributes["service_type"] = serviceType
        }
        if (licenseNumber.isNotEmpty()) {
            userAttributes["driver_license_id"] = licenseNumber
        }
        userAttributes["companion_mode"] = driverInfo.isOnline()
        Leanplum.setUserAttributes(userAttributes)
    }

    override fun dismiss() {
        showText("driverWentOnline")
        // Sends a second event, onlineLocation, with the session's coordinates after
        // driverWentOnline.
        sendOnlineLocation()
    }

    /**
     * Tracks an accepted offer together with its flat fare, when present.
     */
    override fun updateCustomer(message: RideMessage2) {
        // The cast throws ClassCastException for any RideMessage2 that is not a ChatMessage, so
        // callers must pass that subtype.
        val ride = (message as ChatMessage).message
        val payload = ride.payload
        val parameters = hashMapOf<String, String>()
        // With no flat fare the offerAccepted event still goes out, carrying only the common
        // attributes.
        payload.flatFare?.also {
            parameters["offer_fare"] = it
        }
        sendRequest("offerAccepted", parameters)
    }

    /**
     * Initialize LeanPlum.
     */
    fun initLeanplum(app: Application, appName: String, leanplumCredentials: Credentials) {
        // Stored in the companion, so the name is shared by every instance and is what
        // commonAttributes reads.
        Companion.appName = appName
        Leanplum.setApplicationContext(app)
        // Leanplum's API host goes through the backend setting, as the app's own hosts do.
        val api = URI.create(BackendUrl.of("https://api.leanplum.com/api"))
        Leanplum.setApiConnectionSettings(api.rawAuthority, api.rawPath.substring(1), api.scheme == "https")
        // Register the @Variable fields before Leanplum is started.
        Parser.parseVariables(this)
        Leanplum.addVariablesChangedHandler(object : VariablesChangedCallback() {
            override fun variablesChanged() {
                // Pushes the newly fetched flag into the live data, which notifies the observer
                // registered by handleReceipt.
                inboxState.value = showInbox
            }
        })
        LeanplumActivityHelper.enableLifecycleCallbacks(app)
        Leanplum.setAppIdForProductionMode(leanplumCredentials.appId, leanplumCredentials.accessKey)
        Leanplum.trackAllAppScreens()
        Leanplum.setDeviceIdMode(LeanplumDeviceIdMode.ANDROID_ID)
        Leanplum.enableVerboseLoggingInDevelopmentMode()
        Leanplum.start(app)
        LeanplumPushService.setCustomizer(object : LeanplumPushNotificationCustomizer {
            // Only the NotificationCompat overload does anything; notifications built through the
            // platform builder are left as they are.
            override fun customize(builder: Notification.Builder, notificationPayload: Bundle, buildStyle: Notification.Style?) {}
            override fun customize(builder: NotificationCompat.Builder, notificationPayload: Bundle) {
                // The builder returned by customizeNotification is ignored, so a subclass must
                // change the passed builder in place.
                customizeNotification(builder)
            }
        })
    }

    abstract fun customizeNotification(builder: NotificationCompat.Builder): NotificationCompat.Builder

    companion object {
        private var appName: String? = null
    }
}
