/*
 * Describes one upcoming ride as Gson maps it from snake_case JSON keys, nesting Rider, Trip,
 * Status and two Address objects, with every field left null when absent.
 */
package com.solralio.curb.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpcomingRide (
        var id:String?,
        var rider: Rider?,
        var trip:Trip?,
        var status:Status?,
        @SerializedName("estimated_fare")var estimatedFare:Int?,
        @SerializedName("is_wav_ride")var isWavRide:Boolean?,
        @SerializedName("requested_trip_type")var requestedTripType: String?,
        @SerializedName(value = "pickup_time_local")
        var pickupTimeLocal: Date?,
        @SerializedName("eta_from_driver")var etaFromDriver:Int?,
        @SerializedName("distance_from_driver")var distanceFromDriver:Int?,
        @SerializedName("pickup_location")var pickupLocation:Address?,
        @SerializedName("dropoff_location")var dropoffLocation:Address?,
        @SerializedName("start_booking_timer")var startBookingTimer:Int?
)
