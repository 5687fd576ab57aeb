/*
 * Builds analytics events as HashMaps and records them with NewRelic.recordCustomEvent, holding
 * them back while tracking is paused or the device is offline. Each on* method picks an event key
 * and delegates to one of four builders: a 1.0f flag, a string value, a ride id, or a toll name
 * and value. Every builder ends in sendEvent, which stamps the common fields and then either sends
 * the map or queues it in pendingEvents. The queue is drained by flushPendingEvents, which runs
 * from resume() and from an observer on StatusLiveData registered when the object is first used.
 * init(context, appName) should run before events are sent, because appName and appVersion start
 * out null.
 */
package app.analytics

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import app.core.AppServices
import app.driver.status.StatusLiveData
import app.driver.status.StatusLiveData.Status
import app.trip.session.RideMode
import app.trip.session.TripSession
import com.newrelic.agent.android.NewRelic
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * On first access, initializers run in source order. The region initializer resolves settings
 * first, and then the init block registers FlushObserver. The shown code never unregisters that
 * observer.
 */
object EventTracker {

    /**
     * Passed as the event type to recordCustomEvent and stays null until init is called.
     */
    private var appName: String? = null
    /**
     * The lazy delegate fetches AppServices.settings once and reuses the same instance for every
     * later read. Its default mode synchronizes that first fetch.
     */
    private val settingsLazy: Lazy<TripSession> = lazy { AppServices.settings }
    private val settings: TripSession
        get() = settingsLazy.value

    /**
     * Reading settings here resolves the lazy during object initialization, so
     * AppServices must already be usable when EventTracker is first touched. The value
     * holds until setRegion replaces it.
     */
    private var region: String? = settings.bookingId
    /**
     * Stays null until init runs, and addCommonFields then writes the string "null" in its place.
     */
    private var appVersion: String? = null
    /**
     * While true, sendEvent queues every event and flushPendingEvents returns without sending
     * anything.
     */
    private var paused = false

    /**
     * Holds maps that already carry their common fields, so event_time records when an event was
     * tracked, not when it was sent. The list grows until a flush succeeds.
     */
    private val pendingEvents: MutableList<HashMap<String, Any>> = mutableListOf()
    /**
     * Locale.US keeps the digits and separators fixed whatever the device language is. The time
     * zone is the device default.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun init(context: Context, appName: String) {
        this.appVersion = AppInfo.getVersionName(context)
        // Both a null and an empty version name become "undefined".
        if (TextUtils.isEmpty(appVersion)) {
            this.appVersion = "undefined"
        }
        this.appName = appName
    }

    /**
     * Replaces the bookingId value read at initialization. Passing null makes later events carry
     * "null" as the region.
     */
    fun setRegion(region: String?) {
        this.region = region
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        // The flag is cleared before flushing, because flushPendingEvents would otherwise return
        // at once. The queue still waits if there is no connected status.
        paused = false
        flushPendingEvents()
    }

    /**
     * Sends nothing when paused, when StatusLiveData has no value yet, or when the status reports
     * no internet. Otherwise each queued map goes to sendEvent with addCommonFields false, so the
     * fields stamped at queue time are kept, and then the queue is cleared.
     */
    internal fun flushPendingEvents() {
        if (paused) return
        if (StatusLiveData.getInstance().value == null ||
            StatusLiveData.getInstance().value?.isInternetConnected() == false) return
        pendingEvents.forEach { sendEvent(it, false) }
        pendingEvents.clear()
    }

    private object FlushObserver : Observer<Status> {
        /**
         * Only a connected status triggers a flush. Null or disconnected statuses are ignored.
         */
        override fun onChanged(status: Status?) {
            if (status?.isInternetConnected() == true) flushPendingEvents()
        }
    }

    init {
        // LiveData requires observeForever to be called on the main thread, so EventTracker must
        // first be touched from the main thread.
        StatusLiveData.getInstance().observeForever(FlushObserver)
    }

    fun onChatViewFailed(error: String) {
        trackStringEvent("chatViewFailed", error)
    }

    fun onChatHistoryLoadingFailed(error: String) {
        trackStringEvent("chatHistoryLoadingFailed", error)
    }

    fun onFailToLoadDash(errorMsg: String?) {
        // A null message is recorded as the string "1".
        trackStringEvent("failToLoadDash", errorMsg ?: "1")
    }

    fun onSendingChatFailed(error: String) {
        trackStringEvent("sendingChatFailed", error)
    }

    fun onRequestTripDecline() {
        trackSimpleEvent("requestTripDecline")
    }

    fun onRequestTrip() {
        trackSimpleEvent("requestTrip")
    }


    fun onOfferAccepted(rideId: String) {
        trackRideEvent("offerAccepted", rideId)
    }


    fun onRequestTripReceipt() {
        trackSimpleEvent("requestTripReceipt")
    }

    fun onOfferAcceptedNotConfirmedClientCancel(rideId: String) {
        trackRideEvent("offerAcceptedNotConfirmedClientCancel", rideId)
    }

    fun onRequestTripError(errorReason: String) {
        trackStringEvent("requestTripError", errorReason)
    }

    fun onSelectedMeter() {
        trackSimpleEvent("selectedMeter")
    }

    fun onConnectionAttempt() {
        trackSimpleEvent("connectionAttempt")
    }

    fun onRefreshDash() {
        trackSimpleEvent("refreshDash")
    }

    fun onTripHistoryOpened(fromSummary: Boolean) {
        // Both branches use the key tripHistoryOpened. Only the value differs: "summary" or
        // "menu".
        if (fromSummary) {
            trackStringEvent("tripHistoryOpened", "summary")
        } else {
            trackStringEvent("tripHistoryOpened", "menu")
        }
    }

    fun onViewFullStatementIncome() {
        trackSimpleEvent("viewFullStatement_Income")
    }

    fun onViewFullStatementDeposit() {
        trackSimpleEvent("viewFullStatement_Deposit")
    }

    fun onViewIncomeStatements() {
        trackSimpleEvent("viewIncomeStatements")
    }

    fun onViewDepositStatement() {
        trackSimpleEvent("viewDepositStatement")
    }

    fun onViewUpcomingTripDetail() {
        trackSimpleEvent("viewUpcomingTripDetail")
    }

    /**
     * Builds its map directly instead of using a shared builder. It reads AppServices.settings at
     * call time rather than the cached settings. vehicleType is "taxi" only when the mode is
     * RideMode.UNREGULATED, and tripType is "shared" when isActive is true.
     */
    fun onAirportFeeAdded(airportName: String, terminalName: String) {

        val map = HashMap<String, Any>()
        val limo = AppServices.settings.mode != RideMode.UNREGULATED

        map["airportFeeAdded"] = 1.0f
        map["airportName"] = airportName
        map["terminalName"] = terminalName
        map["vehicleType"] = if (limo) "limo" else "taxi"
        map["tripType"] = if (AppServices.settings.isActive) "shared" else "regular"
        // A null providerRideId is sent as the string "null".
        map["rideId"] = valueOrNull(AppServices.settings.providerRideId)

        sendEvent(map)
    }

    fun onHomeBotNav() {
        trackSimpleEvent("homeBotNav")
    }

    fun onDorrerixBotNav() {
        trackSimpleEvent("dorrerixBotNav")
    }

    fun onSupportBotNav() {
        trackSimpleEvent("supportBotNav")
    }

    fun onTripsBotNav() {
        trackSimpleEvent("tripsBotNav")
    }

    fun onAddNewPaymentMethod() {
        trackSimpleEvent("addNewPaymentMethod")
    }

    fun onUpcomingTripChat() {
        trackSimpleEvent("upcomingTripChat")
    }

    fun onAvailableTripsCancel(rideId: String) {
        trackRideEvent("availableTripsCancel", rideId)
    }

    fun onAvailableTripsConfirm(rideId: String) {
        trackRideEvent("availableTripsConfirm", rideId)
    }

    fun onAutoTollAdded(name: String, value: String) {
        trackTollEvent("auto_toll_added", name, value)
    }

    fun onAutoTollDetected(name: String, value: String) {
        trackTollEvent("auto_toll_detected", name, value)
    }

    fun onOfferCanceledByServer(rideId: String) {
        trackRideEvent("offerCanceledByServer", rideId)
    }

    fun onOfferCanceledByUser(rideId: String) {
        trackRideEvent("offerCanceledByUser", rideId)
    }

    fun onOfferConfirmed(rideId: String) {
        trackRideEvent("offerConfirmed", rideId)
    }

    fun onRideCancelled(rideId: String) {
        trackRideEvent("rideCancelled", rideId)
    }

    fun onOfferDeclineRequested(rideId: String) {
        // Delegates, so a decline request and a decline both record the same offerDeclined key.
        onOfferDeclined(rideId)
    }

    fun onOfferDeclined(rideId: String) {
        trackRideEvent("offerDeclined", rideId)
    }

    fun onAvailableTripSelected(rideId: String) {
        trackRideEvent("availableTripSelected", rideId)
    }

    fun onDriverWentOffline() {
        trackSimpleEvent("driverWentOffline")
    }

    fun onDriverWentOnline() {
        trackSimpleEvent("driverWentOnline")
    }

    fun onDriverOfflineAttempt() {
        trackSimpleEvent("driverOfflineAttempt")
    }

    fun onDriverOnlineAttempt() {
        trackSimpleEvent("driverOnlineAttempt")
    }

    fun onDriverOpenedTripDetails() {
        trackSimpleEvent("driverOpenedTripDetails")
    }

    fun onDriverRequestedNavigation() {
        trackSimpleEvent("driverRequestedNavigation")
    }

    fun onDriverTappedCallButton() {
        trackSimpleEvent("driverTappedCallButton")
    }

    fun onDriverLoggedOut() {
        trackSimpleEvent("driverLoggedOut")
    }

    fun onAllTollsCleared() {
        trackSimpleEvent("all_tolls_cleared")
    }

    fun onManualTollAdded(value: String) {
        trackStringEvent("manual_toll_added", value)
    }

    fun onTollRemoved(name: String, value: String) {
        trackTollEvent("toll_removed", name, value)
    }

    fun onManualTollRemoved(value: String) {
        trackStringEvent("manual_toll_removed", value)
    }

    fun onEnteredFareIsTooHigh() {
        trackSimpleEvent("enteredFareIsTooHigh")
    }

    fun onStartedChargeProcess() {
        trackSimpleEvent("startedChargeProcess")
    }

    fun onTapTripComplete(rideId: String) {
        trackRideEvent("tapTripComplete", rideId)
    }

    fun onPastChatViewed() {
        trackSimpleEvent("pastChatViewed")
    }

    fun onActiveChatViewed() {
        trackSimpleEvent("activeChatViewed")
    }

    fun onSendingResponseChatSuccess() {
        trackSimpleEvent("sendingResponseChatSuccess")
    }

    fun onSendingInitialChatSuccess() {
        trackSimpleEvent("sendingInitialChatSuccess")
    }

    fun onStartedMeteredTrip() {
        trackSimpleEvent("startedMeteredTrip")
    }

    fun onWrongPassenger() {
        trackSimpleEvent("wrongPassenger")
    }


    fun onDeviceLostConnectionCancel() {
        // Both connection handlers share the key deviceLostConnection and differ only in their
        // value.
        trackStringEvent("deviceLostConnection", "connection_cancel")
    }

    fun onDeviceLostConnectionRetry() {
        trackStringEvent("deviceLostConnection", "connection_retry")
    }

    fun onCashPaymentSummary() {
        trackSimpleEvent("cashPaymentSummary")
    }

    fun onSelectedPaymentMethod(paymentMethodName: String) {
        trackStringEvent("selectedPaymentMethod", paymentMethodName)
    }

    fun onSelectedPaymentRetry() {
        trackSimpleEvent("selectedPaymentRetry")
    }

    fun onTollFromListAdded(name: String, value: String) {
        trackTollEvent("toll_from_list_added", name, value)
    }

    fun onTotalTollsSubmitted(value: String) {
        trackStringEvent("total_tolls_submitted", value)
    }

    fun onBluetoothConnectionChecked(success: Boolean) {
        // The outcome goes in the value, so success and failure share the key
        // checkBluetoothConnection.
        val state = if (success) "bluetoothConnectionSuccess" else "bluetoothConnectionFailed"
        trackStringEvent("checkBluetoothConnection", state)
    }

    fun onNewPaymentMethodConnectionResult(success: Boolean) {
        val state = if (success) "setupPaymentMethodSuccess" else "setupPaymentMethodFailed"
        trackStringEvent("newPaymentMethodConnectionResults", state)
    }

    fun onTollsLoadingFailedForMarket(marketId: String) {
        trackStringEvent("tolls_loading_failed_for_market", marketId)
    }

    fun onTollsLoadedForMarket(marketId: String) {
        trackStringEvent("tolls_loaded_for_market", marketId)
    }

    fun onAirportFeesLoadingFailed(marketId: String) {
        trackStringEvent("airportFeesLoadingFailed", marketId)
    }

    fun onAirportFeesLoadedForMarket(marketId: String) {
        trackStringEvent("airportFeesLoadedForMarket", marketId)
    }

    fun onTripCompleted(tripId: String) {
        trackRideEvent("tripCompleted", tripId)
    }

    fun onDriverOnlineWithPayment() {
        trackSimpleEvent("driverOnlineWithPayment")
    }

    fun onDriverOfflineWithPayment() {
        trackSimpleEvent("driverOfflineWithPayment")
    }

    /**
     * The map has one entry until sendEvent adds the common fields. For example,
     * trackSimpleEvent("refreshDash") produces {refreshDash=1.0} plus event_time, region,
     * driverId, tripSessionId and appVersion.
     */
    fun trackFloatEvent(key: String, value: Float) {
        val map = HashMap<String, Any>()
        map[key] = value
        sendEvent(map)
    }

    private fun trackSimpleEvent(event: String) {
        trackFloatEvent(event, 1.0f)
    }

    /**
     * Stores the value under the event key itself, so each call records one key with a string
     * value.
     */
    fun trackStringEvent(key: String, value: String) {
        val map = HashMap<String, Any>()
        map[key] = value
        sendEvent(map)
    }

    /**
     * Marks the event with the flag 1.0f and stores the ride id under the fixed key rideId.
     */
    private fun trackRideEvent(event: String, rideId: String) {
        val map = HashMap<String, Any>()
        map[event] = 1.0f
        map["rideId"] = rideId
        sendEvent(map)
    }

    /**
     * Stores the toll details under the fixed keys toll_name and toll_value, next to the event
     * flag.
     */
    private fun trackTollEvent(event: String, tollName: String, tollValue: String) {
        val map = HashMap<String, Any>()
        map[event] = 1.0f
        map["toll_name"] = tollName
        map["toll_value"] = tollValue
        sendEvent(map)
    }

    /**
     * Overwrites any entries the caller already put under these five keys. The account and trip
     * ids are read when the event is tracked, not when it is sent.
     */
    private fun addCommonFields(map: MutableMap<String, Any>) {
        val formattedTime =
            dateFormat.format(Date())
        map["event_time"] = formattedTime
        map["region"] = valueOrNull(region)
        map["driverId"] = valueOrNull(settings.accountId)
        map["tripSessionId"] = valueOrNull(settings.tripId)
        map["appVersion"] = valueOrNull(appVersion)
    }

    /**
     * Turns null into the literal string "null", so every common field is present as a String.
     */
    private fun valueOrNull(value: String?): String = value ?: "null"

    // Events are queued while paused or offline and sent once the connection is back.
    fun sendEvent(argMap: HashMap<String, Any>, addCommonFields: Boolean = true) {
        // Mutates the caller's map in place, so the same object that may be queued already holds
        // the common fields.
        if (addCommonFields) addCommonFields(argMap)
        // Queues the event when tracking is paused, when no status has arrived yet, or when the
        // device is offline. Otherwise it records the event at once, using appName as the event
        // type.
        if (paused || StatusLiveData.getInstance().value == null ||
            StatusLiveData.getInstance().value?.isInternetConnected() == false
        ) pendingEvents.add(argMap) else NewRelic.recordCustomEvent(appName, argMap)
    }
}
