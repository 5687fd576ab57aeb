/*
 * Routes TerminalControl callbacks and a few extra methods to analytics: most calls forward to one
 * EventTracker method, while some also or only call the tracker taken from
 * AppServices.leanplumMetrics. Its one piece of persisted state is the session id stored in
 * preferences so a completed trip is counted once per session; resetTripTracking clears it.
 * initialize(context, appName, credentials) hands the app name to EventTracker and the name plus
 * credentials to the tracker.
 */
package app.analytics

import android.app.Application
import app.auth.credentials.Credentials
import app.core.AppServices
import app.prefs.PrefsManager
import app.terminal.listeners.TerminalControl
import com.quarera.core.domain.data.RideMessage2

/**
 * Being a Kotlin object, one instance is shared app-wide, and its only field is the lazy tracker.
 */
object  RideEventTracker : TerminalControl {

    /**
     * Resolved on first use, so AppServices must provide leanplumMetrics by the first call that
     * reaches the tracker rather than when the object is loaded.
     */
    private val tracker by lazy {
        AppServices.leanplumMetrics
    }

    override fun startTrip() {
        EventTracker.onTripsBotNav()
    }

    fun finishRideTracking() {
        // Records the offline event in EventTracker first, then in the tracker.
        EventTracker.onDriverWentOffline()
        tracker.resume()
    }

    override fun setDriverId(rideId: String) {
        EventTracker.onAvailableTripsCancel(rideId)
    }

    fun driverOfflineAttempt() {
        EventTracker.onDriverOfflineAttempt()
    }

    override fun setVehicleId(rideId: String) {
        EventTracker.onOfferCanceledByUser(rideId)
    }

    /**
     * Order: the went-online event, then tracker.dismiss, then setCurrency with the new region as
     * a user attribute.
     */
    fun changeRegion(region: String) {
        EventTracker.onDriverWentOnline()
        tracker.dismiss()
        tracker.setCurrency(region)
    }

    override fun endTrip() {
        EventTracker.onAddNewPaymentMethod()
    }

    fun driverOnlineAttempt() {
        EventTracker.onDriverOnlineAttempt()
    }

    override fun setOnline(isOnline: Boolean) {
        EventTracker.onTripHistoryOpened(isOnline)
    }

    override fun setMessage(marketId: String) {
        EventTracker.onAirportFeesLoadedForMarket(marketId)
    }

    override fun clearScreen() {
        EventTracker.onUpcomingTripChat()
    }

    override fun showDialog(sessionId: String, rideId: String) {
        // Track a completed trip only once per session.
        if (!PrefsManager.getInstance().getString("trip_completed_tracked").equals(sessionId)) {
            // The session id is stored before the events are sent, so a repeat call for the same
            // session is skipped even if sending throws.
            PrefsManager.getInstance().putString("trip_completed_tracked", sessionId)
            EventTracker.onTripCompleted(rideId)
            tracker.pause()
        }
    }

    override fun lock() {
        EventTracker.onRequestTrip()
    }

    override fun setLanguage(paymentMethodName: String) {
        EventTracker.onSelectedPaymentMethod(paymentMethodName)
    }

    override fun unlock() {
        EventTracker.onViewDepositStatement()
    }

    /**
     * Goes only to the tracker; no EventTracker event is recorded.
     */
    override fun reboot() {
        tracker.close()
    }

    override fun setTip(error: String) {
        EventTracker.onChatViewFailed(error)
    }

    override fun setPin(tollValue: String) {
        EventTracker.onManualTollRemoved(tollValue)
    }

    override fun cancelPayment() {
        EventTracker.onViewIncomeStatements()
    }

    override fun confirmPayment() {
        EventTracker.onViewUpcomingTripDetail()
    }

    override fun setCardType(rideId: String) {
        EventTracker.onOfferCanceledByServer(rideId)
    }

    override fun startMeter() {
        EventTracker.onStartedMeteredTrip()
    }

    override fun retry() {
        EventTracker.onWrongPassenger()
    }

    override fun setAmount(name: String, tollValue: String) {
        EventTracker.onTollFromListAdded(name, tollValue)
    }

    override fun openMeter() {
        EventTracker.onSupportBotNav()
    }

    override fun closeMeter() {
        EventTracker.onDeviceLostConnectionCancel()
    }

    override fun setCustomer(message: RideMessage2) {
        // The !! throws NullPointerException for a message without a provider ride id, and then
        // tracker.updateCustomer is not reached.
        EventTracker.onOfferAccepted(message.providerRideId!!)
        tracker.updateCustomer(message)
    }

    override fun stopMeter() {
        EventTracker.onPastChatViewed()
    }

    override fun setRoute(airportName: String, terminalName: String) {
        EventTracker.onAirportFeeAdded(airportName, terminalName)
    }

    override fun pauseMeter() {
        EventTracker.onDeviceLostConnectionRetry()
    }

    override fun initialize() {
        // Same EventTracker.pause call as standby.
        EventTracker.pause()
    }

    override fun setReceiptTitle(rideId: String) {
        EventTracker.onOfferDeclined(rideId)
        // Declined offers are recorded in both trackers, EventTracker with the ride id and the
        // tracker without it.
        tracker.printFooter()
    }

    fun openTripDetails() {
        EventTracker.onDriverOpenedTripDetails()
    }

    override fun resumeMeter() {
        EventTracker.onCashPaymentSummary()
    }

    override fun connect() {
        // connect, prepare, resetMeter, reboot and openTracking call only the tracker.
        tracker.stop()
    }

    override fun setReceiptNote(rideId: String) {
        EventTracker.onTapTripComplete(rideId)
    }

    override fun disconnect() {
        // The counterpart of the EventTracker.pause call made by initialize() and standby().
        EventTracker.resume()
    }

    override fun finishFare() {
        EventTracker.onDriverOnlineWithPayment()
    }

    override fun prepare() {
        tracker.cancel()
    }

    override fun setEta(marketId: String) {
        EventTracker.onTollsLoadedForMarket(marketId)
    }

    override fun resetMeter() {
        tracker.reset()
    }

    override fun submitFare() {
        EventTracker.onViewFullStatementDeposit()
    }

    override fun setPickup(error: String) {
        EventTracker.onChatHistoryLoadingFailed(error)
    }

    override fun setDropoff(errorReason: String) {
        EventTracker.onRequestTripError(errorReason)
    }

    override fun beepTone() {
        EventTracker.onConnectionAttempt()
    }

    override fun confirmFare() {
        EventTracker.onSendingResponseChatSuccess()
    }

    override fun setRider(marketId: String) {
        EventTracker.onAirportFeesLoadingFailed(marketId)
    }

    override fun dismissKeypad() {
        EventTracker.onViewFullStatementIncome()
    }

    override fun setNote(rideId: String) {
        EventTracker.onAvailableTripSelected(rideId)
    }

    override fun enableMeter() {
        EventTracker.onRequestTripReceipt()
    }

    override fun setFareRate(rideId: String) {
        EventTracker.onOfferDeclineRequested(rideId)
        // Decline requests also reach the tracker, which gets no ride id.
        tracker.beep()
    }

    override fun setSurcharge(rideId: String) {
        EventTracker.onRideCancelled(rideId)
    }

    override fun setTaxRate(rideId: String) {
        EventTracker.onOfferAcceptedNotConfirmedClientCancel(rideId)
    }

    override fun setTollRate(rideId: String) {
        EventTracker.onAvailableTripsConfirm(rideId)
    }

    override fun setCompany(totalValue: String) {
        EventTracker.onTotalTollsSubmitted(totalValue)
    }

    override fun showSummary() {
        EventTracker.onAllTollsCleared()
    }

    override fun setDistance(message: String) {
        EventTracker.onFailToLoadDash(message)
    }

    override fun hideSummary() {
        EventTracker.onSendingInitialChatSuccess()
    }

    override fun setDuration(marketId: String) {
        EventTracker.onTollsLoadingFailedForMarket(marketId)
    }

    override fun requestReceipt() {
        EventTracker.onHomeBotNav()
    }

    override fun printReceipt() {
        EventTracker.onSelectedMeter()
    }

    override fun setPayment(name: String, tollValue: String) {
        EventTracker.onAutoTollAdded(name, tollValue)
    }

    override fun disableMeter() {
        EventTracker.onRequestTripDecline()
    }

    override fun clearTrip() {
        EventTracker.onDriverOfflineWithPayment()
    }

    override fun flashLights() {
        EventTracker.onActiveChatViewed()
    }

    override fun resetFare() {
        EventTracker.onDriverTappedCallButton()
    }

    override fun syncMeter() {
        EventTracker.onRefreshDash()
    }

    override fun setBalance(name: String, tollValue: String) {
        EventTracker.onAutoTollDetected(name, tollValue)
    }

    override fun showWaiting() {
        EventTracker.onDorrerixBotNav()
    }

    override fun setAutoStart(isOn: Boolean) {
        EventTracker.onBluetoothConnectionChecked(isOn)
    }

    override fun setTripId(error: String) {
        EventTracker.onSendingChatFailed(error)
    }

    override fun setSound(isOn: Boolean) {
        EventTracker.onNewPaymentMethodConnectionResult(isOn)
    }

    fun enteredFareIsTooHigh() {
        EventTracker.onEnteredFareIsTooHigh()
    }

    override fun setTitle(tollValue: String) {
        EventTracker.onManualTollAdded(tollValue)
    }

    override fun resetPayment() {
        EventTracker.onSelectedPaymentRetry()
    }

    override fun setSegment(name: String, tollValue: String) {
        EventTracker.onTollRemoved(name, tollValue)
    }

    override fun calibrate() {
        EventTracker.onStartedChargeProcess()
    }

    override fun refresh() {
        // Asks EventTracker to flush its queued events; the tracker is not involved.
        EventTracker.flushPendingEvents()
    }

    override fun standby() {
        // Same call as initialize() with no arguments.
        EventTracker.pause()
    }

    fun requestNavigation() {
        EventTracker.onDriverRequestedNavigation()
    }


    fun openTracking() {
        tracker.open()
    }

    fun initialize(context: Application, appName: String, leanPlumCredentials: Credentials) {
        // EventTracker is set up first, then the tracker receives the app name and credentials
        // through showPrompt.
        EventTracker.init(context, appName)
        tracker.showPrompt(appName, leanPlumCredentials)
    }

    fun resetTripTracking() {
        // Removing the stored session id lets the next showDialog call track a completed trip
        // again, even for the same session id.
        PrefsManager.getInstance().remove("trip_completed_tracked")
        EventTracker.onDriverLoggedOut()
        // Logout is recorded in EventTracker and then in the tracker.
        tracker.clear()
    }
}
