/*
 * Holds one trip record as a tree of mutable Kotlin data classes. TripLogDto carries the trip's
 * driver, vehicle, times, amounts, distances, GPS points and contact lists, and the nested classes
 * model those sub-objects. Apart from what data classes generate, there is no behaviour here, so
 * values enter only through constructors or setters.
 */
package com.solralio.curb.dto

/**
 * Every property is a nullable var that defaults to null, so TripLogDto() builds an empty record
 * that can be filled field by field. equals and hashCode cover every property, so changing one
 * after the object is used as a hash key changes its hash. copy() is shallow, so nested objects
 * and lists stay shared.
 */
data class TripLogDto(
    var driver: Driver? = null,
    var vehicle: Vehicle? = null,
    var tripType: Int? = null,
    var tripNumber: Int? = null,
    var subTripNumber: Int? = null,
    var shiftUuid: String? = null,
    var passengerCount: Int? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var systemStartTime: String? = null,
    var systemEndTime: String? = null,
    var rateNumber: Int? = null,
    var fareAmount: Double? = null,
    var extraAmount: Double? = null,
    var tollAmount: Double? = null,
    var airportFee: Double? = null,
    var tipAmount: Double? = null,
    var serviceFeeAmount: Double? = null,
    var bookingFeeAmount: Double? = null,
    var other1Amount: Double? = null,
    var other2Amount: Double? = null,
    var totalAmount: Double? = null,
    var tripDistance: String? = null,
    var distanceBetweenTrips: Double? = null,
    var gpsStart: Gps? = null,
    var gpsEnd: Gps? = null,
    var meterTotalStartDistance: Double? = null,
    var meterPaidStartDistance: Double? = null,
    var meterTotalEndDistance: Double? = null,
    var meterPaidEndDistance: Double? = null,
    var timeBetweenService: Int? = null,
    var voidReason: Int? = null,
    var dorrerixAccountId: String? = null,
    var dorrerixUserId: String? = null,
    var dorrerixSessionId: String? = null,
    var reservationNumber: Int? = null,
    var gpsDistance: Double? = null,
    var gpsDistanceBetweenTrips: Double? = null,
    var cardNumber: String? = null,
    var authorization: String? = null,
    var authorizedAmount: Int? = null,

    var tripRating: Double? = null,

    var driverRating: Double? = null,
    var dorrerixMeterOnTime: String? = null,
    var dorrerixMeterOffTime: String? = null,
    var dorrerixProcessTime: String? = null,
    var originalFare: Double? = null,
    var discountRate: Int? = null,
    var rideId: Int? = null,
    var reboot: Int? = null,


    var congestionAmount: Double? = null,
    var congestionGps: Gps? = null,
    var congestionTime: String? = null,

    var rate4: Rate? = null,

    var splits: List<Any>? = null,
    var others: List<Any>? = null,
    var emails: List<EmailParam>? = null,
    var phones: List<PhoneParam>? = null
) {

    // id is a non-null Int with no default, so a Driver cannot be built without one.
    data class Driver(
        var id: Int
    )

    // plate and imsi have no defaults and must be passed, though null is accepted; the other
    // thirteen properties default to null.
    data class Vehicle(
        var plate: String?,
        var imsi: String?,
        var cabNumber: String? = null,
        var color: String? = null,
        var dispatchClient: DispatchClient? = null,
        var fleet: Fleet? = null,
        var make: String? = null,
        var model: String? = null,
        var picture: Picture? = null,
        var state: String? = null,
        var status: Int? = null,
        var vehicleSize: Int? = null,
        var vehicleClass: Int? = null,
        var vin: String? = null,
        var year: Int? = null

    )

    data class Fleet(
        var clientid: Int?,
        var name: String?
    )

    data class DispatchClient(
        var dispatchKey: String?,
        var dispatchId: Int?,
        var name: String?
    )

    data class Picture(
        var picturestatus: Int?
    )

    // Both coordinates must be passed but may be null, so a Gps can exist without a position.
    data class Gps(
        var latitude: Double?,
        var longitude: Double?
    )

    // The address is non-null, so every entry holds a value even when the list itself may be null.
    data class EmailParam(
        var email: String
    )

    data class PhoneParam(
        var phone: String
    )

}
