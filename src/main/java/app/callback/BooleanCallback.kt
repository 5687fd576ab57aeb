package app.callback

/**
 * Callback with a boolean result
 */
interface BooleanCallback {
    /**
     * The only outcome is the boolean; there is no separate error call.
     */
    fun onResult(result: Boolean)
}
