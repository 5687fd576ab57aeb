/*
 * Turns location fixes into the current toll zone. requestPermission sets the tracking preference,
 * parses toll definitions from the fare store's label and posts tracking as on. onLocation then
 * matches each fix against those tolls and publishes the matched toll, priced by the fare store,
 * to the LiveData and the notifier. start clears the preference, the parsed tolls and both
 * LiveData values. stop re-runs requestPermission only when the preference says tracking was on.
 */
package app.tolls

import android.text.TextUtils
import android.util.Log
import app.CurbLogger
import app.core.AppServices
import app.ride.LocationTracker
import app.trip.store.FareStore
import app.terminal.listeners.TerminalControl
import app.client.tolls.detection.TollDetectionListener
import app.client.tolls.detection.geo.TollDetector
import app.tolls.model.LocationPoint
import app.tolls.model.Toll
import app.tolls.parser.TollParser
import com.quarera.core.domain.data.ZoneToll
import app.prefs.PrefsManager
import com.solralio.curb.livedata.BooleanLiveData
import com.solralio.curb.livedata.TollLiveData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Controller that encapsulates Tolls updater functionality
 */
internal class TollsControllerImpl(
	private val detectedTollsLiveData: TollLiveData,
	private val tollsTrackingLiveData: BooleanLiveData
) : LocationTracker {
	val tollsConfig: FareStore by lazy { AppServices.tollsRepository }
	val notifier: TerminalControl by lazy { AppServices.metrics }
	/**
	 * Stays null until a label parses, and while it is null onLocation ignores every fix.
	 */
	private var detectedTolls: List<Toll>? = null
	override fun start() {
		PrefsManager.getInstance().putBoolean("is_tracking_tolls", false)
		detectedTolls = null
		// Posted: cancels, the completed trip and the pickup run on the dispatch thread.
		detectedTollsLiveData.postValue(null)
		tollsTrackingLiveData.postValue(false)
	}

	override fun stop() {
		if (PrefsManager.getInstance().getBooleanOrDefault("is_tracking_tolls", false)) {
			requestPermission()
		}
	}

	override fun onLocation(lat: Double, lon: Double) {
		val tolls = detectedTolls
		if (tolls != null) {
			TollDetector.detect(LocationPoint(lat, lon), tolls, object : TollDetectionListener {
				override fun onTollDetected(toll: Toll) {
					val zoneToll = buildToll(toll.longName, toll.cost.peak, toll.cost.offPeak)
					// Compared with ZoneToll equality, so repeated fixes inside the same zone do
					// not resend the balance.
					if (detectedTollsLiveData.value != zoneToll) {
						detectedTollsLiveData.value = zoneToll
						notifier.setBalance(zoneToll.longName, tollsConfig.priceOf(zoneToll).toString())
					}
				}

				override fun onNoTollDetected() {
					detectedTollsLiveData.value = null
				}
			})
		}
	}

	override fun requestPermission() {
		PrefsManager.getInstance().putBoolean("is_tracking_tolls", true)
		if (!TextUtils.isEmpty(tollsConfig.label)) {
			try {
				// If the label is empty or parsing throws, the previous list is kept and tracking
				// is still posted as true.
				detectedTolls = TollParser.parseTolls(tollsConfig.label).tollsData?.toList()
			} catch (e: Exception) {
				CurbLogger.logInfo(TAG, "Parsing tolls failed:" + Log.getStackTraceString(e))
			}
		}
		tollsTrackingLiveData.postValue(true)
	}

	fun buildToll(name: String, peak: Double, offPeak: Double): ZoneToll {
		// The Double goes through toString so its printed decimal digits are kept, then it is
		// truncated toward zero: 3.456 becomes 3.45, 2.675 becomes 2.67 and -1.239 becomes -1.23.
		val peakValue = BigDecimal(peak.toString()).setScale(2, RoundingMode.DOWN).toDouble()
		val offPeakValue =
			BigDecimal(offPeak.toString()).setScale(2, RoundingMode.DOWN).toDouble()

		val tmpToll = ZoneToll(name, 0.0, peakValue, offPeakValue)
		// For a non-manual toll, priceOf returns the peak or off-peak value depending on whether
		// the current time is inside a peak interval.
		tmpToll.appliedValue = tollsConfig.priceOf(tmpToll)

		return tmpToll
	}

	companion object {
		val TAG: String = "b"
	}
}
