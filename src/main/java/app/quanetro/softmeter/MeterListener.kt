package app.quanetro.softmeter

interface MeterListener {
    /**
     * Receives the same model as the other callbacks; errorCode and errorMessage carry the error
     * details.
     */
    fun onError(model: InternalMeterModel)

    /**
     * Invoked only in the case when new state of the quanetro changed.
     */
    fun onStateChanged(model: InternalMeterModel)

    /**
     * Invoked each time when quanetro send information about collected amount.
     */
    fun onAmountUpdated(model: InternalMeterModel)
}
