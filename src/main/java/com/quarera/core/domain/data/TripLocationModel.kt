package com.quarera.core.domain.data

import java.util.Date

data class TripLocationModel (
        val location: LocationModel,
        val date: Date = Date()
)
