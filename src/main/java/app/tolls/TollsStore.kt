/*
 * Holds toll fare state in PrefsManager and mirrors the trip's running total in
 * DefaultZeroTotalLiveData. Zone tolls come from "zone_tolls", peak-hour schedules are parsed from
 * the raw "tolls_response", and the trip's tolls persist under "trip_tolls". init reloads all
 * three. setStatus stores a new response and then its zone tolls. The schedule drives isOpen and
 * startTime, and isOpen decides the peak or off-peak price in priceOf. Tolls named MANUAL_TOLL are
 * kept apart from zone tolls: getItems and rate cover only manual ones, and getHistory covers the
 * rest.
 */
package app.tolls

import android.text.TextUtils
import app.CurbLogger
import app.trip.store.FareStore
import app.tolls.model.PeakHoursByDaysOfWeek
import app.tolls.model.TimeInterval
import app.tolls.parser.TollParser
import com.quarera.core.domain.data.ZoneToll
import com.google.gson.reflect.TypeToken
import com.solralio.curb.network.core.ServiceFactory
import app.prefs.PrefsManager
import com.solralio.curb.livedata.DefaultZeroTotalLiveData
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

internal class TollsStore : FareStore {
	/**
	 * Served to callers directly through pending.
	 */
	private val zoneTolls: ArrayList<ZoneToll> = ArrayList()
	private val peakHours: MutableList<PeakHoursByDaysOfWeek> = ArrayList()
	private val tripTolls: ArrayList<ZoneToll> = ArrayList()
	/**
	 * Read by the count getter and written by setLimit.
	 */
	private var maxTolls = 14
	/**
	 * Written by the count setter; isActive compares the trip list size against it.
	 */
	private var requiredTollCount = 3

	init {
		loadFromPrefs()
	}

	private fun addToTotal(fare: Double) {
		val currentTotal = DefaultZeroTotalLiveData.value
		val newTotal = if (currentTotal != null) {
			// Goes through toString so the amount adds exactly: a total of 2.50 plus 1.1 gives
			// 3.60.
			currentTotal.add(BigDecimal(fare.toString()))
		} else {
			BigDecimal(fare.toString())
		}
		DefaultZeroTotalLiveData.value = newTotal
	}

	private fun subtractFromTotal(fare: Double) {
		val currentTotal = DefaultZeroTotalLiveData.value
		val newTotal = if (currentTotal != null) {
			currentTotal.subtract(BigDecimal(fare.toString()))
		} else {
			BigDecimal(fare.toString())
		}
		DefaultZeroTotalLiveData.value = newTotal
	}

	private fun loadFromPrefs() {
		val type = TollsStore.TollListType().type
		val tolls = PrefsManager.getInstance().getStringOrDefault("zone_tolls", "")
		// Peak hours are loaded only when zone tolls were saved, so without them the schedule
		// stays empty and isOpen is false.
		if (!TextUtils.isEmpty(tolls)) {
			val tollsResponseData = PrefsManager.getInstance().getStringOrDefault("tolls_response", "")
			val peakHoursData = TollParser.parseTolls(tollsResponseData).peakHoursData
			if (peakHoursData != null) {
				peakHours.addAll(peakHoursData)
			}
			zoneTolls.addAll(ServiceFactory.gson.fromJson(tolls, type))
		}
		val storedTrip = PrefsManager.getInstance().getStringOrDefault("trip_tolls", "")
		if (!TextUtils.isEmpty(storedTrip)) {
			tripTolls.addAll(ServiceFactory.gson.fromJson(storedTrip, type))
			var totalFares = 0.0
			// The total is reassigned on each pass and ends as the sum of the applied values; with
			// an empty list it is left untouched.
			tripTolls.forEach {
				totalFares += it.appliedValue
				DefaultZeroTotalLiveData.value = BigDecimal(totalFares.toString())
			}
		}
	}

	private fun saveTripTolls() {
		PrefsManager.getInstance()
			.putString("trip_tolls", ServiceFactory.gson.toJson(tripTolls))
	}

	override val total: BigDecimal get() {
		return DefaultZeroTotalLiveData.value ?: BigDecimal.ZERO
	}

	override fun setStatus(tollsDataJson: String) {
		// An empty response is ignored, so earlier data stays in place.
		if (!TextUtils.isEmpty(tollsDataJson)) {
			saveTollsResponse(tollsDataJson)
			val zoneTolls = TollParser.parseTolls(tollsDataJson).tollsData
			val toBeSaved: MutableList<ZoneToll> = ArrayList()
			zoneTolls?.forEach {
				// Costs are stored untruncated, with an applied value of 0.0.
				toBeSaved.add(ZoneToll(it.longName, 0.0, it.cost.peak, it.cost.offPeak))
			}
			saveZoneTolls(toBeSaved)
		}
	}

	override fun getItems(): List<ZoneToll> {
		val items: MutableList<ZoneToll> = ArrayList()
		tripTolls.forEach {
			if (MANUAL_TOLL == it.longName) {
				items.add(it)
			}
		}
		return items
	}

	override var count: Int
		get() {
			return maxTolls
		}
		set(count) {
			requiredTollCount = count
		}

	/**
	 * The non-manual price depends on the clock at call time, not on when the toll was recorded.
	 */
	override fun priceOf(toll: ZoneToll): Double {
		return if (MANUAL_TOLL == toll.longName) {
			toll.appliedValue
		} else {
			if (isOpen) toll.peakValue else toll.offPeakValue
		}
	}

	override val isReady: Boolean get() {
		// True whenever the trip list size differs from requiredTollCount.
		return isActive.not()
	}

	override fun getHistory(): List<ZoneToll> {
		val items: MutableList<ZoneToll> = ArrayList()
		tripTolls.forEach {
			if (MANUAL_TOLL != it.longName) {
				items.add(it)
			}
		}
		return items
	}

	// Milliseconds until the current peak interval ends or the next one starts
	override val startTime: Long get() {
		// The Locale.US long name, such as "Monday", is matched case-insensitively against the
		// schedule.
		val currentDayOfWeek =
			Calendar.getInstance().getDisplayName(
				Calendar.DAY_OF_WEEK,
				Calendar.LONG,
				Locale.US
			)
		if (TextUtils.isEmpty(currentDayOfWeek)) {
			CurbLogger.logInfo(TollsControllerImpl.TAG, "Can't recognize current day of week")
			return INTERVAL
		}
		val intervals = findIntervalsForDay(currentDayOfWeek)
		if (intervals != null && intervals.isNotEmpty()) {
			intervals.forEach {
				val peakStartTime =
					(it.start.hourOfDay * 60 + it.start.minute) * 60 * 1000L
				val peakEndTime =
					(it.end.hourOfDay * 60 + it.end.minute) * 60 * 1000L

				val height =
					Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60 + Calendar.getInstance()[Calendar.MINUTE]
				val sec =
					height * 60 + Calendar.getInstance()[Calendar.SECOND]
				val timeNow = sec * 1000L + Calendar.getInstance()[Calendar.MILLISECOND]

				// With an interval 07:00–09:00 and the time now 08:30:00.000, start is 25,200,000
				// and end is 32,400,000, so 1,800,000 is returned. The end is exclusive. The first
				// interval that contains or lies after now decides the result.
				if (timeNow in peakStartTime..(peakEndTime - 1)) {
					return peakEndTime - timeNow
				}
				if (timeNow < peakStartTime) {
					return peakStartTime - timeNow
				}
			}
		}
		return INTERVAL
	}

	override fun resetState() {
		tripTolls.clear()
		PrefsManager.getInstance().remove("trip_tolls")
		// The total is posted rather than set, so it may appear later than the cleared list.
		DefaultZeroTotalLiveData.postValue(BigDecimal.ZERO)
	}

	override fun setLimit(limit: Int) {
		maxTolls = limit
	}

	/**
	 * Returns the internal list itself, so it reflects later calls to saveZoneTolls.
	 */
	override val pending: List<ZoneToll> get() {
		return zoneTolls
	}

	override fun findItem(toll: Double): ZoneToll {
		return ZoneToll(MANUAL_TOLL, toll)
	}

	override fun addItem(toll: ZoneToll) {
		// Removes by ZoneToll equality; the total and storage change only when an element was
		// actually removed.
		val removed = tripTolls.remove(toll)
		if (removed) {
			saveTripTolls()
			subtractFromTotal(toll.appliedValue)
		}
	}

	override val label: String get() {
		return PrefsManager.getInstance().getStringOrDefault("tolls_response", "")
	}

	override val isOpen: Boolean get() {
		val currentDayOfWeek =
			Calendar.getInstance().getDisplayName(
				Calendar.DAY_OF_WEEK,
				Calendar.LONG,
				Locale.US
			)
		if (TextUtils.isEmpty(currentDayOfWeek)) {
			CurbLogger.logInfo(TollsControllerImpl.TAG, "Can't recognize current day of week")
			return false
		}
		val intervals = findIntervalsForDay(currentDayOfWeek)
		if (intervals != null && intervals.isNotEmpty()) {
			val timeNow =
				Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60 + Calendar.getInstance()[Calendar.MINUTE]
			intervals.forEach {
				val peakStartTime =
					(it.start.hourOfDay * 60 + it.start.minute)
				val peakEndTime =
					(it.end.hourOfDay * 60 + it.end.minute)
				if (timeNow in peakStartTime..(peakEndTime - 1)) {
					return true
				}
			}
		}
		return false
	}

	override val rate: Double get() {
		var total = 0.0
		tripTolls.forEach {
			if (MANUAL_TOLL == it.longName) {
				total += it.appliedValue
			}
		}
		return total
	}

	override fun removeItem(toll: ZoneToll) {
		// Once the list reaches requiredTollCount, no more tolls are recorded.
		if (isActive) {
			return
		}
		// Inserted at the front, so the lists returned by getItems and getHistory run newest
		// first.
		tripTolls.add(0, toll)
		saveTripTolls()
		addToTotal(toll.appliedValue)
	}

	override val isEnabled: Boolean get() {
		return true
	}

	override val isActive: Boolean get() {
		return tripTolls.size == requiredTollCount
	}

	/**
	 * Keeps the generic element type so Gson can deserialize the list into ZoneToll objects.
	 */
	private class TollListType : TypeToken<ArrayList<ZoneToll>>()

	fun findIntervalsForDay(dayOfWeek: String): List<TimeInterval>? {
		for (hours in peakHours) {
			for (day in hours.daysOfWeek) {
				if (day.name.equals(dayOfWeek, ignoreCase = true)) {
					// Only the first schedule naming the day is used, and later ones are ignored;
					// null is returned when no schedule names it.
					return hours.timeIntervals
				}
			}
		}
		return null
	}

	fun saveTollsResponse(json: String) {
		PrefsManager.getInstance().putString("tolls_response", json)
		peakHours.clear()
		// The schedule is rebuilt from the stored copy of the response.
		val tollsResponseData = PrefsManager.getInstance().getStringOrDefault("tolls_response", "")
		val peakHoursData = TollParser.parseTolls(tollsResponseData).peakHoursData
		if (peakHoursData != null) {
			peakHours.addAll(peakHoursData)
		}
	}

	fun saveZoneTolls(list: List<ZoneToll>) {
		PrefsManager.getInstance()
			.putString("zone_tolls", ServiceFactory.gson.toJson(list))
		zoneTolls.clear()
		zoneTolls.addAll(list)
	}

	companion object {
		/**
		 * One hour in milliseconds (3,600,000), returned by startTime when no interval is current
		 * or still ahead today.
		 */
		private const val INTERVAL = 1000L * 60L * 60L
		private const val MANUAL_TOLL = "manual_toll"
	}
}
