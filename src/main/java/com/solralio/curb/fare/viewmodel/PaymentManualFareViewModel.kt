/*
 * Runs a manual-fare charge: the view passes an amount to setAmount, and onCharge checks
 * connectivity, driver status and terminal readiness before checking that the amount is between
 * 1.0 and 200.0. A valid amount creates a street-hail ride in the ride repository, and auth data
 * built from that ride is emitted on paymentDataEvent. Failures show up either as errorMessage
 * text or as one-shot events on the SingleSlotChannel fields. After payment, onPaymentFinished
 * clears the amount, ride and extras, while onStatusChanged keeps the enable flags in step with
 * driver status.
 */
package com.solralio.curb.fare.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.base.core.units.MilesKm
import app.ride.RideObserver
import app.ride.RideRepository
import app.terminal.listeners.TerminalControl
import app.trip.session.TripSession
import app.driver.status.StatusLiveData
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.paymentlib.PaymentsController
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.UUID
import com.solralio.curb.trip.FareDetails

class PaymentManualFareViewModel : ViewModel() {

    val errorMessage = MutableStateFlow<String?>(null)
    val maxAmount = MutableStateFlow(200f)

    val amountReset = SingleSlotChannel<Double>()

    val paymentDataEvent = SingleSlotChannel<AuthPaymentData>()
    val pendingEvent = SingleSlotChannel<Unit>()
    val busyEvent = SingleSlotChannel<Unit>()
    val readinessEvent = SingleSlotChannel<Unit>()

    val paymentEnabled = MutableStateFlow(false)
    val chargeEnabled = MutableStateFlow(false)
    val statusSource = StatusLiveData.getInstance()

    private val rideStore: TripSession by lazy { AppServices.settings }
    private val terminal: PaymentsController by lazy { PaymentServices.paymentsController }
    private val rideRepository: RideRepository by lazy { AppServices.rideController }
    private val tripStore by lazy { AppServices.tollsRepository }
    private val statusStore by lazy { AppServices.extrasRepository }
    private val paymentSession: RideObserver by lazy { AppServices.availabilityController }
    private val pricing: TerminalControl by lazy { AppServices.metrics }

    /**
     * Latest amount from setAmount; null until one is entered and again after resetState.
     */
    private var amount: Double? = null

    /**
     * The generated id is stored as both vehicleNumber and tripId. The ride is added with the
     * amount as the first fare value and zero for the next four. The current rideId is then
     * deselected and removed, and the !! throws if rideStore has no rideId.
     */
    private fun startStreetHailRide(amount: Double) {
        tripStore.resetState()

        var tripId = "StreetHail_" + UUID.randomUUID().toString()

        rideStore.vehicleNumber = tripId
        rideStore.tripId = tripId

        var fare =
            FareDetails(BigDecimal.valueOf(amount), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null)
        rideRepository.addRide(tripId, fare, 1, null)

        rideRepository.deselectRide(rideStore.rideId)

        rideRepository.removeRide(rideStore.rideId!!)
    }

    private fun buildAuthData(amount: Double): AuthPaymentData {
        val rideId = rideStore.rideId
        // Missing trip details fall back to empty times and 0.0 coordinates, and a null rate or
        // passenger count becomes "0".
        val ride = rideRepository.findRide(rideId)

        return AuthPaymentData(
            amount,
            // The extras the driver added for this fare
            statusStore.zones.sumOf { statusStore.getZoneFee(it) },
            0.0,
            0.0,
            ride.container.tripDetails?.startTime.orEmpty(),
            ride.container.tripDetails?.endTime.orEmpty(),
            (ride.details.rate ?: 0).toString(),
            MilesKm.mToMiles(ride.details.distance),
            (ride.details.passengerCount ?: 0).toString(),
            gpsStart = AuthPaymentData.Gps(
                latitude = ride.container.tripDetails?.startLatitude?.toDouble() ?: 0.0,
                longitude = ride.container.tripDetails?.startLongitude?.toDouble() ?: 0.0
            ),
            gpsEnd = AuthPaymentData.Gps(
                latitude = ride.container.tripDetails?.endLatitude?.toDouble() ?: 0.0,
                longitude = ride.container.tripDetails?.endLongitude?.toDouble() ?: 0.0
            )
        )
    }

    private fun openPaymentOptions(amount: Double) {
        val data = buildAuthData(amount)
        // The data is built before the launch, so it reflects the ride as it stood when onCharge
        // ran.
        viewModelScope.launch {
            paymentDataEvent.send(data)
        }
    }

    private fun resetState() {
        amount = null
        errorMessage.value = null

        viewModelScope.launch {
            amountReset.send(0.0)
        }

        // The current ride's container is written back under its id before the trip and the ride
        // list are cleared.
        val ride = rideRepository.findRide(rideStore.rideId)
        rideRepository.setRideContainer(rideStore.rideId!!, ride.container)
        rideStore.resetTrip()

        rideRepository.clearRides()
        // The extras belong to the fare just paid
        statusStore.clear()
    }

    private fun updateChargeEnabled() {
        // Example: with the driver online and pickup not confirmed, an amount of 0.0 or null gives
        // false, while 12.5 gives true.
        chargeEnabled.value = StatusLiveData.isDriverOnline()
                && !rideStore.isPickupConfirmed() && amount?.takeIf { it != 0.0 } != null
    }

    fun setAmount(amount: Double?) {
        this.amount = amount
        updateChargeEnabled()
        errorMessage.value = null
    }

    fun onCharge() {
        // The checks run in this order and each one stops at the first failure. If the status has
        // no value yet, neither status check fires, and control goes on to the terminal check.
        if (StatusLiveData.getInstance().value?.let { !it.isInternetConnected } == true) {
            viewModelScope.launch {
                busyEvent.send(Unit)
            }
            return
        }

        if (StatusLiveData.getInstance().value?.isDriverOnline == false) {
            viewModelScope.launch {
                pendingEvent.send(Unit)
            }
            return
        }

        if (!terminal.isReadyToUse()) {
            viewModelScope.launch {
                readinessEvent.send(Unit)
            }
            return
        }

        pricing.calibrate()

        val am = amount
        when {
            // Example: 0.5 reports too low, 250.0 reports incorrect, and 150.0 starts the ride and
            // then emits the payment data.
            am == null || am < 1.0 -> {
                errorMessage.value = CurbApp.getAppContext().getString(R.string.payment_amount_too_low)
            }
            // NaN is reported as incorrect as well
            !(am <= 200.0) -> {
                errorMessage.value = CurbApp.getAppContext().getString(R.string.payment_amount_is_incorrect)
            }
            else -> {
                errorMessage.value = null
                startStreetHailRide(am)
                paymentSession.onRideUpdated()
                openPaymentOptions(am)
            }
        }
    }

    fun onPaymentFinished() {
        // onRideStarted is called before resetState clears the ride and the extras.
        paymentSession.onRideStarted()
        resetState()
    }

    fun onStatusChanged(status: StatusLiveData.Status) {
        paymentEnabled.value = status.isDriverOnline && !rideStore.isPickupConfirmed()
        updateChargeEnabled()

        // Going offline also sends a 0.0 reset to the view, but the amount field held here is left
        // unchanged.
        if (!status.isDriverOnline) {
            viewModelScope.launch {
                amountReset.send(0.0)
            }
        }
    }
}
