package com.solralio.curb.dto

import com.quarera.core.domain.data.GeoLocation

/** Структуры для передачи данных о тарифе */
data class Rate(
    var gps: GeoLocation? = null,
    var time: Int? = null,
    var distanceBefore: Double? = null,
    var distanceAfter: Double? = null,
    var fareAmount: Double? = null,
    var meterTotalDistance: Double? = null,
    var meterPaidDistance: Double? = null,
    var gpsMeterDistance: Double? = null
)
