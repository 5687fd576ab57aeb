package app.pos.e285.device

/**
 * Settings handed to the E285 device provider, taken from the eFleet registry settings.
 */
data class E285Settings(
    val driverId: String,
    val driverName: String,
    val vehicleId: String,
    val isDemoMode: Boolean,
    val apiKey: String,
    val apiToken: String,
    val efleetEndpoint: String
)
