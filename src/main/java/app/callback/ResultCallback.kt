package app.callback

/**
 * Callback with a result object
 */
interface ResultCallback<T> {
    fun onSuccess(result: T)
    /**
     * No argument is passed, so implementations cannot tell one failure cause from another.
     */
    fun onError()
}
