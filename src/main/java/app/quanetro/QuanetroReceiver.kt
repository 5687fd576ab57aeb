/*
 * Turns meter broadcasts into updates of one shared InternalMeterModel and passes that model to
 * the MeterListener. Each intent is dispatched on its action. Connect, disconnect and status
 * actions only write the status field. Error, state-change and display-refresh actions also call
 * the listener. Trip amounts are always read from the Quanetro singleton's quanetroTrip, not from
 * the intent. Many actions are accepted and ignored, and the amount report only logs.
 */
package app.quanetro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.logging.Logger2
import app.quanetro.softmeter.InternalMeterModel
import app.quanetro.softmeter.MeterListener
import com.cybevel.sdk.quanetro.quanetro.Quanetro
import com.cybevel.sdk.quanetro.quanetro.QuanetroActions
import com.cybevel.sdk.quanetro.quanetro.models.errormessage.QuanetroErrorMessage
import com.cybevel.sdk.quanetro.quanetro.models.taximeterstate.QuanetroState

class QuanetroReceiver(private val observer: MeterListener): BroadcastReceiver() {

    /**
     * This one instance is mutated in place and handed to every observer callback, so a listener
     * that keeps it sees later changes.
     */
    val status = InternalMeterModel()

    /**
     * Copies the trip values from the Quanetro singleton into the shared model. Nothing is read
     * from the intent here.
     */
    fun updateTripState() {
        Quanetro.getInstance().run {
            with(Quanetro.getInstance().quanetroTrip) {
                // Each amount is divided by 100. For example, fare 1250, extras 200, tolls 0 and
                // taxes 50 give 12.5 + 2.0 + 0.0 + 0.5, a total of 15.0.
                val rate: Double = fare / 100.0
                val extra: Double = extras / 100.0
                val toll: Double = tolls / 100.0
                val taxes: Double = taxes / 100.0
                val total = rate + extra + toll + taxes
                status.apply {
                    state = txState
                    this.fare = rate
                    this.extras = extra
                    this.tolls = toll
                    this.taxes = taxes
                    this.total = total
                    // The this@with label reads the trip's number; an unqualified tripNumber
                    // inside apply would resolve to the model's own field.
                    tripNumber = this@with.tripNumber
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a null action returns without touching the model or the observer.
        if (intent == null) return
        val action = intent.action
        if (action == null) return
        when (action) {
            QuanetroActions.ACTION_QUANETRO_CONNECTED -> {
                // Connected writes 2 and disconnected writes 5 into the model's status, and
                // neither notifies the observer.
                status.status  = 2
            }

            QuanetroActions.ACTION_QUANETRO_DISCONNECTED -> {
                status.status = 5
            }

            QuanetroActions.ACTION_QUANETRO_ERROR_MESSAGE -> {
                val extras: Bundle? = intent.extras
                val errorMessage: QuanetroErrorMessage? =
                    intent.getParcelableExtra(QuanetroActions.RESPONSE_DATA)

                Logger2.log(
                    "MPOS-TAXIMETR-RECEIVER",
                    "onActionQuanetroErrorMessage, quanetroErrorMessage = " + (if (errorMessage == null) "NULL" else errorMessage.errorCode.toString() + " - " + errorMessage.errorMessage
                    )
                )

                // Without a parcel the previous errorCode and errorMessage stay in the model, yet
                // onError still fires below.
                errorMessage?.apply {
                    status.errorCode = errorCode
                    status.errorMessage = errorMessage.errorMessage
                }

                observer.onError(status)
            }

            QuanetroActions.ACTION_QUANETRO_STATUS -> {
                // The local status shadows the field, so the write below needs this.status; a
                // missing extra gives 0.
                val status: Int = intent.getIntExtra(QuanetroActions.RESPONSE_DATA, 0)
                val msgLog = "onQuanetroStatus status $status"

                this.status.status = status
            }

            QuanetroActions.ACTION_QUANETRO_STATE_CHANGED -> {
                val txState: QuanetroState? = intent.getParcelableExtra(QuanetroActions.RESPONSE_DATA)
                // A missing parcel or Bluetooth not running drops the event before any model
                // update or observer call.
                if(txState == null || !Quanetro.getInstance().isBluetoothRunning) return
                val status: Int = txState.txmState
                val decodedState = txState.decodedState
                // Meter display code for the quanetro state
                var meterState: Char
                // Maps txmState to a display code; any value not listed, such as 5, gives '?'.
                when (status) {
                    1 -> {
                        meterState = '0'
                    }

                    2 -> {
                        meterState = '1'
                    }

                    3 -> {
                        meterState = '2'
                    }

                    4 -> {
                        meterState = '4'
                    }

                    8 -> {
                        meterState = '8'
                    }

                    else -> {
                        meterState = '?'
                    }
                }

                // On txmState 2 the meter is asked for its available rates before the model is
                // updated.
                if (status == 2) {
                    Quanetro.getInstance().askAvailableRates()
                }

                val msgLog =
                    "onQuanetroStateChanged status $status: $decodedState; getTxState = ${Quanetro.getInstance().txState}; meterState = $meterState - ${
                        when (meterState) {
                            '0' -> "VACANT"
                            '1' -> "HIRED"
                            '2' -> "END OF SERVICE"
                            '4' -> "TIME OFF"
                            '5' -> "TIME OFF PLUS"
                            '8' -> "DISTANCE OFF"
                            else -> "UNKNOWN $meterState"
                        }
                    }"

                this.status.state = status
                this.status.decodedState = decodedState
                // updateTripState runs after the copy above and assigns state again, so observers
                // see its txState, not txmState.
                updateTripState()
                observer.onStateChanged(this.status)
            }

            // Actions with empty branches are consumed with no effect on the model or observer.
            QuanetroActions.ACTION_FIRMWARE_UPDATE -> {}
            QuanetroActions.ACTION_QUANETRO_VERSION -> {}
            QuanetroActions.ACTION_ASK_FOR_FLAT_RATE -> {}

            QuanetroActions.ACTION_REFRESH_QUANETRO_DISPLAY -> {
                updateTripState()
                // Refreshes amounts from the singleton before onAmountUpdated, so the listener
                // gets current totals.
                observer.onAmountUpdated(status)
            }

            QuanetroActions.ACTION_END_TRIP_ALLOWED -> {
            }

            QuanetroActions.ACTION_QUANETRO_TOTALIZERS -> {
            }

            QuanetroActions.ACTION_STATUS_LPT -> {}

            QuanetroActions.ACTION_REPORT_TRIP_DATA -> {
                // A missing string extra ends handling here.
                val tripData: String = intent.getStringExtra(QuanetroActions.RESPONSE_DATA) ?: return
            }

            QuanetroActions.ACTION_REPORT_GPS_DATA -> {}

            QuanetroActions.ACTION_SERVICE_TICKET -> {
                val extras: Bundle? = intent.extras
                val msgLog = "onServiceTicket: ${extras ?: "NULL"}"
            }

            QuanetroActions.ACTION_REPORT_CURRENT_AMOUNT -> {
                // Without the amount string nothing is logged and the model is left as is.
                val stringExtra: String = intent.getStringExtra(QuanetroActions.RESPONSE_DATA) ?: return
                val sb1 = StringBuilder()
                val string1 = "onActionReportCurrentAmount,from intent amount = " + stringExtra
                sb1.append(string1)

                // The model is refreshed here, but no observer callback follows in this branch.
                updateTripState()
                val txState = Quanetro.getInstance().txState

                // Amounts are recomputed as Float for the log only; fare 1250 becomes 12.5 and is
                // formatted as "12.50".
                val rate: Float = Quanetro.getInstance().quanetroTrip.fare / 100f
                val extra: Float = Quanetro.getInstance().quanetroTrip.extras / 100f
                val toll: Float = Quanetro.getInstance().quanetroTrip.tolls / 100f
                val taxes: Float = Quanetro.getInstance().quanetroTrip.taxes / 100f
                val total = rate + extra + toll + taxes


                val sb2 = StringBuilder()
                val string2 = String.format(
                    "Rate: %.02f - Extras: %.02f - Tolls: %.02f - Taxes: %.02f - Total: %.02f",
                    rate,
                    extra,
                    toll,
                    taxes,
                    total
                )
                sb2.append("\n")
                sb2.append(string2)

                val sb3 = StringBuilder()
                val string3 =
                    String.format("Trip number: %d", Quanetro.getInstance().quanetroTrip.tripNumber)
                sb3.append("\n")
                sb3.append(string3)

                // Unlisted values are labelled "UNKNOWN" followed by the value, e.g. "UNKNOWN 5".
                val stateMsg = when (txState) {
                    1 -> "VACANT"
                    2 -> "HIRED"
                    3 -> "TO PAY"
                    4 -> "TIME OFF"
                    8 -> "DISTANCE OFF"
                    else -> "UNKNOWN $txState"
                }

                val sb4 = StringBuilder()
                val string4 = "$stateMsg"
                sb4.append("\n")
                sb4.append(string4)

                // Builders two to four each start with a newline, so the log entry spans four
                // lines.
                val reportCurrentAmountFromObservable =
                    "$sb1$sb2$sb3$sb4"

                Logger2.log("MPOS-TAXIMETR-RECEIVER", reportCurrentAmountFromObservable)
            }

            QuanetroActions.ACTION_PULSES -> {}
            QuanetroActions.ACTION_TARIFF_NEW_CHANGES -> {}
        }
    }
}
