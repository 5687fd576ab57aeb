package app.quanetro.softmeter

/**
 * Amounts default to NaN rather than zero, so an amount the quanetro never reported cannot be
 * mistaken for a real zero fare.
 */
data class InternalMeterModel(
    var mposState: Int = 0,
    var status: Int = 5,
    var state: Int = 1,
    var decodedState: String = "",
    var tripNumber: Int = 0,
    var fare: Double = Double.NaN,
    var extras: Double = Double.NaN,
    var tolls: Double = Double.NaN,
    var taxes: Double = Double.NaN,
    var total: Double = Double.NaN,
    var errorCode: Int = -1,
    var errorMessage: String = "",
) {
    /**
     * Lists every field by hand, in declaration order, matching the generated form.
     */
    override fun toString(): String {
        return "InternalMeterModel(mposState=$mposState, status=$status, state=$state, decodedState='$decodedState', " +
            "tripNumber=$tripNumber, fare=$fare, extras=$extras, tolls=$tolls, taxes=$taxes, total=$total, " +
            "errorCode=$errorCode, errorMessage='$errorMessage')"
    }
}
