/*
 * Drives a meter through the Quanetro SDK behind the SoftMeter interface and reports back through
 * SoftMeterCallback. connect queues a coroutine that registers meterReceiver, initialises the SDK
 * and location updates, runs the licensing steps and asks the SDK to connect. SDK broadcasts then
 * reach MeterListenerImpl through QuanetroReceiver. A state-1 report that arrives with enabled
 * rates while connecting marks the connection ready. After that, changed states and amounts are
 * passed on as MeterState. An SDK error, or an exception thrown in the scope, ends in
 * disconnectSoftMeter, which resets connectionState to DISCONNECTED so that connect can run again,
 * while trip and extras commands go straight to the Quanetro singleton.
 */
package app.quanetro.softmeter

import android.content.Context
import android.content.IntentFilter

import app.logging.Logger2
import app.quanetro.QuanetroBridge
import app.quanetro.QuanetroReceiver

import com.quarera.mpos.softmeter.SoftMeter
import com.quarera.mpos.softmeter.SoftMeterCallback
import com.quarera.mpos.softmeter.domain.DeviceOpenException
import com.quarera.mpos.softmeter.domain.MeterState
import com.quarera.mpos.softmeter.domain.RateItem
import com.cybevel.sdk.quanetro.QuanetroSdk
import com.cybevel.sdk.quanetro.bravocomm.W2CLocation
import com.cybevel.sdk.quanetro.licensing.Licensing
import com.cybevel.sdk.quanetro.quanetro.ExternalInterface
import com.cybevel.sdk.quanetro.quanetro.Quanetro
import com.cybevel.sdk.quanetro.quanetro.QuanetroActions
import com.cybevel.sdk.quanetro.quanetro.models.flatratedata.FlatRateData
import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate
import com.cybevel.sdk.quanetro.quanetro.models.requests.HireTripRequest

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Adapts the SoftMeter API to the Quanetro SDK. The connection moves DISCONNECTED, then
 * CONNECTING, then CONNECTED through compareAndSet on connectionState. Connect and disconnect run
 * one at a time under the connector mutex.
 */
class SoftMeterConnector(
    context: Context,
    private val callback: SoftMeterCallback,
) : SoftMeter {
    /**
     * The connector lasts across connects, so it keeps only the application context. Both the
     * receiver registration and the SDK calls use it, so no Activity is held.
     */
    private val context = context.applicationContext

    /**
     * connectionState holds these plain Int values rather than the enum, so that compareAndSet can
     * compare them directly.
     */
    private enum class ConnectionState(val value: Int) {
        DISCONNECTED(-1), CONNECTING(0), CONNECTED(1)
    }

    /**
     * Turns SDK reports into MeterState for the callback. lastState filters repeats, so a report
     * equal to the last published one goes nowhere. Its own mutex keeps state publishing in
     * sequence without sharing the connector mutex that connect and disconnect use.
     */
    private inner class MeterListenerImpl : MeterListener {
        /**
         * The first report is compared against this default-constructed MeterState.
         */
        private var lastState: MeterState = MeterState()
        private val mutex = Mutex()

        /**
         * The callback hears of the error at once. Teardown is then queued through
         * launchSynchronized on the connector mutex, the same one connect uses.
         */
        override fun onError(model: InternalMeterModel) {
            Logger2.log(LOG_TAG, "On Error: $model")
            callback.onError()
            launchSynchronized(scope, this@SoftMeterConnector.mutex) {
                disconnectSoftMeter()
            }
        }

        private suspend fun publishNewState(state: MeterState) {
            this.lastState = state
            callback.onStateChanged(state)
        }

        /**
         * What happens depends on connectionState. While CONNECTING, only a state-1 report counts,
         * and it is checked for readiness. While CONNECTED, a report that differs from lastState
         * is published. While DISCONNECTED, every report is ignored.
         */
        override fun onStateChanged(model: InternalMeterModel) {
            Logger2
                .log(LOG_TAG, "on state changed: " + model)
            val state = MeterState(
                model.state, model.tripNumber, model.fare, model.extras,
                model.tolls, model.taxes, model.total
            )
            val isConnecting: Boolean = isConnecting(this@SoftMeterConnector)
            // Example: connectionState is 0 and the model reports state 1 with two rates, one of
            // them enabled. readyRates then holds one item and onReady receives it. With no
            // enabled rate, the connector stays CONNECTING and a later state-1 report tries again.
            if (isConnecting && model.state == 1) {
                val tripRates = Quanetro.getInstance().getTripRateList()
                var rates: List<RateItem>
                if (tripRates != null) {
                    rates = toRateItems(tripRates)
                } else {
                    rates = java.util.ArrayList()
                }
                // The meter is reported ready only once it has at least one enabled rate
                val readyRates: List<RateItem>? = if (rates.isNotEmpty()) rates else null
                if (readyRates != null) {
                    for (rate in readyRates) {
                        Logger2.log(LOG_TAG, "Completed Rate list: $rate")
                    }

                    // Two racing state-1 reports cannot both fire onReady, because only one
                    // compareAndSet succeeds. If a disconnect has already set DISCONNECTED, the
                    // swap fails and onReady is not sent.
                    if (connectionState.compareAndSet(
                            ConnectionState.CONNECTING.value,
                            ConnectionState.CONNECTED.value
                        )
                    ) {
                        callback.onReady(readyRates)
                    }
                }
            } else if (isConnected(this@SoftMeterConnector)) {
                if (this.lastState != state) {
                    launchSynchronized(scope, this.mutex) { publishNewState(state) }
                }
            }
        }

        /**
         * Amounts that arrive before readiness, or after a disconnect, are only logged. The
         * comparison with lastState drops repeated amounts.
         */
        override fun onAmountUpdated(model: InternalMeterModel) {
            Logger2
                .log(
                    LOG_TAG,
                    "STATE: " + connectionState.get() + ", On amount updated without check: " + model + ", "
                )
            val state = MeterState(
                model.state, model.tripNumber, model.fare, model.extras,
                model.tolls, model.taxes, model.total
            )

            val isConnected: Boolean = isConnected(this@SoftMeterConnector)
            if (isConnected && (this.lastState != state)) {
                Logger2.log(LOG_TAG, "On amount updated: $model")
                launchSynchronized(scope, this.mutex) { publishNewState(state) }
            }
        }
    }

    private val meterListener: MeterListener = MeterListenerImpl()
    /**
     * Besides forwarding broadcasts to meterListener, the receiver keeps a status whose extras
     * setExtras reads as the meter's current value.
     */
    private val meterReceiver = QuanetroReceiver(meterListener)
    /**
     * A connect that fails (DeviceOpenException from the licensing) is reported as the meter's
     * error and undone, as an error the SDK reports is.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, t ->
        Logger2.log(LOG_TAG, "MPOS SoftMeterDevice failed to connect: $t")
        // disconnect queues teardown as a new coroutine. The SupervisorJob keeps the scope alive
        // after the failed child, so this launch still runs.
        callback.onError()
        disconnect()
    })
    private val mutex = Mutex()
    /**
     * Starts at DISCONNECTED, the only state from which connect proceeds.
     */
    private val connectionState = AtomicInteger(ConnectionState.DISCONNECTED.value)

    /**
     * Looks up the id in the SDK's current rate list. An unknown id throws IllegalStateException,
     * so startTrip fails before anything is sent to the meter.
     */
    fun findTripRate(rateId: Int): TripRate {
        val tripRates =  Quanetro.getInstance().getTripRateList()
        return tripRates.firstOrNull { it.id == rateId }
            ?: throw IllegalStateException("Unable to found proper rate by index $rateId")
    }

    /**
     * Reads the atomic without taking any mutex, so listener callbacks never wait on a connect in
     * progress.
     */
    private fun isConnected(spy: SoftMeterConnector): Boolean {
        return (spy.connectionState.get() == ConnectionState.CONNECTED.value)
    }

    private fun isConnecting(spy: SoftMeterConnector): Boolean {
        return (spy.connectionState.get() == ConnectionState.CONNECTING.value)
    }

    override fun connect(bluetoothMac: String, bluetoothName: String) {
        launchSynchronized(scope, mutex) {
            Logger2.log(LOG_TAG, "MPOS SoftMeterDevice start to connect")

            // Example: a second connect while the state is 0 or 1 fails the swap and returns. No
            // second receiver is registered and the licensing does not run again.
            if (!connectionState.compareAndSet(ConnectionState.DISCONNECTED.value, ConnectionState.CONNECTING.value)) {
                return@launchSynchronized
            }

            // Registered before Quanetro.connect, so broadcasts sent while connecting reach
            // meterListener.
            LocalBroadcastManager.getInstance(context).registerReceiver(meterReceiver, IntentFilter().apply {
                addAction(QuanetroActions.ACTION_QUANETRO_CONNECTED)
                addAction(QuanetroActions.ACTION_QUANETRO_DISCONNECTED)
                addAction(QuanetroActions.ACTION_QUANETRO_ERROR_MESSAGE)
                addAction(QuanetroActions.ACTION_QUANETRO_STATUS)
                addAction(QuanetroActions.ACTION_QUANETRO_STATE_CHANGED)
                addAction(QuanetroActions.ACTION_FIRMWARE_UPDATE)
                addAction(QuanetroActions.ACTION_QUANETRO_VERSION)
                addAction(QuanetroActions.ACTION_ASK_FOR_FLAT_RATE)
                addAction(QuanetroActions.ACTION_REFRESH_QUANETRO_DISPLAY)
                addAction(QuanetroActions.ACTION_END_TRIP_ALLOWED)
                addAction(QuanetroActions.ACTION_QUANETRO_TOTALIZERS)
                addAction(QuanetroActions.ACTION_STATUS_LPT)
                addAction(QuanetroActions.ACTION_REPORT_TRIP_DATA)
                addAction(QuanetroActions.ACTION_REPORT_GPS_DATA)
                addAction(QuanetroActions.ACTION_SERVICE_TICKET)
                addAction(QuanetroActions.ACTION_REPORT_CURRENT_AMOUNT)
                addAction(QuanetroActions.ACTION_PULSES)
                addAction(QuanetroActions.ACTION_TARIFF_OLD_CHANGES)
                addAction(QuanetroActions.ACTION_TARIFF_NEW_CHANGES)
            })

            // The SDK is initialised before location registration and before any Quanetro setter
            // below.
            QuanetroSdk.init(context)
            // Location updates are registered on the main dispatcher; wait until that is done
            suspendCancellableCoroutine<Unit> { continuation ->
                CoroutineScope(Dispatchers.Main).launch {
                    W2CLocation.registerForLocationUpdates()
                    continuation.resume(Unit)
                }
            }

            // The bridge must be installed before licensing, because each licensing call reads
            // user and password back through Quanetro.getExternalInterface().
            val externalInterface: ExternalInterface = QuanetroBridge(context)
            Quanetro.setUseLocationLogger(false)
            Quanetro.setExternalInterface(externalInterface)
            // The saved MAC and name are read back from the instance when registerQuanetro runs.
            Quanetro.getInstance().saveBluetoothMac(bluetoothMac)
            Quanetro.getInstance().saveBluetoothName(bluetoothName)

            val externalInterface2 = Quanetro.getExternalInterface()
            // The licensing account: the bridge's user and password, which nothing in the app sets.
            val user = externalInterface2.getUser()
            val externalInterface3 = Quanetro.getExternalInterface()
            // Licensing runs in a fixed order: accreditation, parameters, quanetro registration,
            // then device registration. A null from either of the first two aborts connect with
            // DeviceOpenException.
            if (Licensing.getBravoCentralAccreditation(
                    user,
                    externalInterface3.getPassword(),
                    true   )  == null
            ) {
                // The exception leaves the coroutine and reaches the scope's handler, which calls
                // onError and disconnect. At that point the state is CONNECTING and meterReceiver
                // is registered, and disconnectSoftMeter undoes both.
                throw DeviceOpenException("Can't get bravo central accreditation")
            }

            val externalInterface4 = Quanetro.getExternalInterface()
            val user2 = externalInterface4.getUser()
            val externalInterface5 = Quanetro.getExternalInterface()
            if (Licensing.getParameters(user2, externalInterface5.getPassword()) == null) {
                throw DeviceOpenException("Can't get parameters")
            }

            val externalInterface6 = Quanetro.getExternalInterface()
            val user3 = externalInterface6.getUser()
            val externalInterface7 = Quanetro.getExternalInterface()

            Licensing.registerQuanetro(
                user3,
                externalInterface7.getPassword(),
                context,
                Quanetro.getInstance().getBluetoothName(),
                Quanetro.getInstance().getBluetoothMac()
            )

            val externalInterface8 = Quanetro.getExternalInterface()
            val user4 = externalInterface8.getUser()
            val externalInterface9 = Quanetro.getExternalInterface()
            Licensing.registerDevice(
                user4,
                externalInterface9.getPassword(),
                context
            )

            var applicationContext: Context = context
            Quanetro.getInstance().setInternalMeterConfiguration(1, true)
            // Only the connection request is made here. connectionState stays CONNECTING until
            // onStateChanged sees a ready report.
            Quanetro.getInstance().connect(applicationContext)
            Logger2.log(LOG_TAG, "MPOS SoftMeterDevice finish connect")
        }
    }

    /**
     * Runs whatever the current state, so onTerminated is sent even when nothing was connected.
     * The receiver is unregistered and Bluetooth stopped before the state is reset. As a result, a
     * connect queued behind this one starts from a released receiver.
     */
    private suspend fun disconnectSoftMeter() {
        Logger2
            .log(LOG_TAG, "MPOS SoftMeterDevice start to disconnect")
        LocalBroadcastManager.getInstance(context).unregisterReceiver(meterReceiver)
        Quanetro.getInstance().stopBluetooth()

        connectionState.set(ConnectionState.DISCONNECTED.value)
        callback.onTerminated()
        Logger2.log(LOG_TAG, "MPOS SoftMeterDevice finish to disconnect")
    }

    override fun disconnect() {
        launchSynchronized(scope, mutex) { disconnectSoftMeter() }
    }

    @Throws(InterruptedException::class)
    override fun endTrip() {
        // The hired state is toggled, then the calling thread blocks for two seconds before time
        // off is sent. If the sleep is interrupted, InterruptedException propagates and
        // sendTimeOff is never sent.
        Quanetro.getInstance().sendToggleHiredState()
        Thread.sleep(2000)
        Quanetro.getInstance().sendTimeOff()
    }

    /**
     * Applies the same enabled-only filter used for readiness. It returns an empty list when the
     * SDK has no rate list.
     */
    override fun getRates(): List<RateItem> {
        val tripRates = Quanetro.getInstance().getTripRateList()
        if (tripRates != null) {
            return toRateItems(tripRates)
        }
        return java.util.ArrayList<RateItem>()
    }

    fun toRateItems(rates: List<TripRate>): List<RateItem> {
        Logger2.log(LOG_TAG, "Rate list is: $rates")
        for (rate in rates) {
            Logger2.log(
                LOG_TAG,
                "Rate is: " + "RateItem: " + rate.getId() + ", enabled: " + rate.isEnabled() + ", flat: " + rate.isFlatRate()
            )
        }
        // Example: rate 3 is enabled and flat, rate 5 is disabled. The result is [RateItem("3",
        // true, 3)], with the id given both as text and as an Int.
        return rates.filter { it.isEnabled }
            .map { RateItem(it.id.toString(), it.isFlatRate, it.id.toInt()) }
            .toList()
    }

    /**
     * Both values are compared at two decimals using HALF_EVEN. Example: a desired 1.005 rounds to
     * 1.00, and if current extras is 1.0 nothing is sent. A desired 2.50 against a current 1.00
     * sends 250, the amount in cents.
     */
    override fun setExtras(extras: BigDecimal) {
        val desired = extras.setScale(2, RoundingMode.HALF_EVEN)
        val current = BigDecimal(meterReceiver.status.extras).setScale(2, RoundingMode.HALF_EVEN)
        if (desired.compareTo(current) != 0) {
            Quanetro.getInstance().sendExtras(desired.movePointRight(2).toInt())
        }
    }

    override fun startTrip(tripNumber: Int, rateId: Int, amount: Double) {
        val rate = findTripRate(rateId)

            // Flat rates carry the fare to the meter. Example: amount 12.345 becomes 1234.5 cents
            // and rounds HALF_UP to 1235. Other rates send a hire request for the rate and no
            // amount.
            if (rate.isFlatRate) {
                Quanetro.getInstance().sendFlatRateData(
                    FlatRateData(
                        tripNumber,
                        rate.getId(),
                        BigDecimal.valueOf(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt() // Because value is in cents
                    )
                )
            } else {
                val rate = findTripRate(rateId)
                val hireTripRequest = HireTripRequest(tripNumber, 1, rate)
                Quanetro.getInstance().hireTrip(hireTripRequest, false)
            }
        }


    private companion object {
        const val LOG_TAG = "MPOS-TAXIMETR-DEVICE"
    }
}
