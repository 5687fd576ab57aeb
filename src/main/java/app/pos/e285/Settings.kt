package app.pos.e285

/**
 * What the E285 device sends the host with each request: the merchant credentials and the
 * terminal and key numbers the host knows the reader by.
 */
data class Settings(
    val isTestMode: Boolean,
    val merchantNo: String,
    val accessSecret: String,
    val name: String,
    val imei: String,
    val terminalNo: String,
    val tmkKeyNo: String
)
