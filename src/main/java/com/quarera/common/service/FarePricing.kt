/*
 * Keeps one ride session's fare details, tip, booking fee and promo fee in shared preferences,
 * each under a key ending in ":" plus the session id, and rebuilds the fare from them. setRide
 * saves the tip amount and mode, builds a FareDetails from the flat fare and the computed tip, and
 * stores it as JSON through setPaymentMethod. Each read of fareDetails parses that JSON and, when
 * the toll config is enabled, overwrites tolls and surcharges from the toll, congestion and
 * airport fee sources. clear removes all five session keys.
 */
package com.quarera.common.service

import android.text.TextUtils
import app.core.AppServices
import app.ride.FareController
import app.ride.FareService
import app.ride.RideRepository
import app.trip.session.RideMode
import app.trip.store.FareStore
import app.trip.store.FeeStore
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.ride.payload.RidePayload.TipMode
import com.solralio.curb.network.core.ServiceFactory
import app.prefs.PrefsManager
import java.math.BigDecimal

@Instrumented
class FarePricing(private val sessionId: String) : FareController {

    /**
     * Each dependency is looked up from AppServices only on first use, not when the instance is
     * built.
     */
    private val feeConfig: FareStore by lazy { AppServices.tollsRepository }
    private val rideConfig: RideRepository by lazy { AppServices.rideController }
    private val congestionConfig: FeeStore by lazy { AppServices.congestionFeeRepository }
    private val airportFeeService: FareService by lazy { AppServices.airportFeesController }

    fun getTipAmount(): String {
        return PrefsManager.getInstance().getStringOrDefault(TIPS_AMOUNT_PREFS.plus(sessionSuffix), "")
    }

    fun getTipMode(): TipMode? {
        val mode = PrefsManager.getInstance().getStringOrDefault(TIPS_MODE_PREFS.plus(sessionSuffix), "")
        // An empty stored mode gives null; a non-empty name that is not a TipMode constant makes
        // valueOf throw IllegalArgumentException.
        return if (TextUtils.isEmpty(mode)) null else TipMode.valueOf(mode)
    }

    override val fareDetails: FareDetails get() {
        val detailsString = PrefsManager.getInstance().getString(FARE_DETAILS.plus(sessionSuffix))
        val fareDetails = ServiceFactory.gson.fromJson(detailsString, FareDetails::class.java)
        // With nothing stored, or stored "null", the fare is zero but the tip still comes from
        // toMoney(0): in a percentage mode with tolls 5 and a 20 tip, (0 + 5) × 20 / 100 = 1.0.
        if (fareDetails == null) {
            val feeValue = BigDecimal.ZERO
            val tollsValue = BigDecimal.ZERO
            return FareDetails(feeValue, feeValue, feeConfig.total, tollsValue, tollsValue, getCongestionSurcharges())
                .apply { tips = toMoney(fare.toDouble()) }
        } else {
            if (feeConfig.isEnabled) {
                // With several rides, tolls and congestion surcharge are only refreshed for the first one
                if (rideConfig.hasRides()) {
                    // The airport fee is still added for every ride, but tolls and surcharges
                    // change only for the ride at index 0.
                    if (rideConfig.indexOfRide(sessionId) == 0) {
                        fareDetails.tolls = feeConfig.total
                        fareDetails.surcharges = getCongestionSurcharges()
                    }
                    addAirportFee(fareDetails)
                } else {
                    fareDetails.tolls = feeConfig.total
                    fareDetails.surcharges = getCongestionSurcharges()
                    addAirportFee(fareDetails)
                }
            }
            return fareDetails
        }
    }

    /**
     * Returns null rather than an empty map when the fee is zero or negative, so callers must
     * handle a missing map.
     */
    private fun getCongestionSurcharges(): Map<String, BigDecimal>? {
        if (congestionConfig.feeAmount > BigDecimal.ZERO) {
            val congestionSurcharges = HashMap<String, BigDecimal>()
            congestionSurcharges[CONGESTION_SURCHARGE] = congestionConfig.feeAmount
            return congestionSurcharges
        } else {
            return null
        }
    }

    private fun addAirportFee(fareDetails: FareDetails) {
        val airportFee: BigDecimal = airportFeeService.calculateFare(sessionId)
        // Only a positive fee is added; an existing airportFee entry is overwritten, and other
        // surcharge entries are kept.
        if (airportFee.toDouble() > 0) {
            if (fareDetails.surcharges == null) {
                fareDetails.surcharges = HashMap()
            }
            fareDetails.surcharges[SURCHARGE_AIRPORT_FEE] = airportFee
        }
    }

    override fun getTotal(): Double = fareDetails.fare.toDouble()

    /**
     * Any failure to read or parse the stored text, including a missing value, yields 0.0.
     */
    override val bookingFee: Double get() {
        return try {
            val fee = PrefsManager.getInstance().getString(BOOKING_FEE_PREFS.plus(sessionSuffix))
            fee.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    override val dorrerixFee: Double
        get() {
            return try {
                val fee = PrefsManager.getInstance().getString(DORRERIX_FEE_PREFS.plus(sessionSuffix))
                fee.toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

    override fun setRide(message: RideMessage2?) {
        // The message must be a ChatMessage; null or any other type fails this cast.
        val content = (message as ChatMessage).message
        val payload = content.payload

        val tipAmount = payload.tipAmount
        // Tip amount and mode must be stored before toMoney runs below, because it reads
        // both back from preferences.
        saveTipAmount(tipAmount)

        val tipMode = payload.getTipMode()
        saveTipMode(tipMode)

        val zero = BigDecimal.ZERO
        // An empty flat fare counts as zero; non-numeric text makes the BigDecimal constructor
        // throw.
        val fareValue = if (TextUtils.isEmpty(payload.flatFare)) zero else BigDecimal(payload.flatFare)
        val tollsValue = BigDecimal.ZERO

        val congestionFeeValue = tollsValue
        val surcharges: Map<String, BigDecimal>? = null

        val fareDetails = FareDetails(fareValue, tollsValue, congestionFeeValue, congestionFeeValue, toMoney(fareValue.toDouble()), surcharges)
        setPaymentMethod(fareDetails)
    }

    override fun setPromo(dorrerixFee: String) {
        PrefsManager.getInstance().putString(DORRERIX_FEE_PREFS.plus(sessionSuffix), dorrerixFee)
    }

    override fun clear() {
        PrefsManager.getInstance().remove(TIPS_AMOUNT_PREFS.plus(sessionSuffix))
        PrefsManager.getInstance().remove(TIPS_MODE_PREFS.plus(sessionSuffix))
        PrefsManager.getInstance().remove(FARE_DETAILS.plus(sessionSuffix))
        PrefsManager.getInstance().remove(DORRERIX_FEE_PREFS.plus(sessionSuffix))
        PrefsManager.getInstance().remove(BOOKING_FEE_PREFS.plus(sessionSuffix))
    }

    /**
     * Reading getTotal rebuilds fareDetails, so this compares the fare exactly with 0.0 and also
     * requires the mode not to be REGULATED_EDITABLE.
     */
    override fun isEnabled() = getTotal().compareTo(0.0) == 0 && AppServices.settings.mode != RideMode.REGULATED_EDITABLE

    override fun setPaymentMethod(fareDetails: FareDetails?) {
        // Gson writes a null argument as "null", which fareDetails later reads back as null and
        // replaces with the zero-fare fallback.
        PrefsManager.getInstance().putString(FARE_DETAILS.plus(sessionSuffix), ServiceFactory.gson.toJson(fareDetails))
    }

    override fun setCurrency(bookingFee: String) {
        PrefsManager.getInstance().putString(BOOKING_FEE_PREFS.plus(sessionSuffix), bookingFee)
    }

    private fun saveTipAmount(tipAmount: String) {
        PrefsManager.getInstance().putString(TIPS_AMOUNT_PREFS.plus(sessionSuffix), tipAmount)
    }

    private fun saveTipMode(tipMode: TipMode) {
        PrefsManager.getInstance().putString(TIPS_MODE_PREFS.plus(sessionSuffix), tipMode.name)
    }

    // Suffix that keeps the stored values of each session apart
    private val sessionSuffix get() = ":".plus(sessionId)

    /**
     * Returns zero whenever no tip mode is stored, even if a tip amount was saved.
     */
    override fun toMoney(regularAmount: Double): BigDecimal {
        val tipAmount = if (TextUtils.isEmpty(getTipAmount())) 0.0 else getTipAmount().toDouble()
        val tipMode = getTipMode() ?: return BigDecimal.ZERO
        // Anything but a fixed money tip is a percentage of fare plus tolls
        return BigDecimal.valueOf(
            if (tipMode != TipMode.MONEY) (regularAmount).plus(feeConfig.total.toDouble()).times(tipAmount).div(100)
            else tipAmount
        )
    }

    /**
     * Each preference key is combined with the session suffix, so two sessions never share a
     * stored value; the last two constants name surcharge map entries instead.
     */
    private companion object {
        const val TIPS_AMOUNT_PREFS = "TIPS_AMOUNT_PREFS"
        const val TIPS_MODE_PREFS = "TIPS_MODE_PREFS"
        const val BOOKING_FEE_PREFS = "BOOKING_FEE_PREFS"
        const val DORRERIX_FEE_PREFS = "DORRERIX_FEE_PREFS"
        const val FARE_DETAILS = "FARE_DETAILS"
        const val CONGESTION_SURCHARGE = "congestionSurcharge"
        const val SURCHARGE_AIRPORT_FEE = "airportFee"
    }
}
