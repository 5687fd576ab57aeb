package app.location

/**
 * Live data to emit timeout events.
 */
object TimeoutLiveData : SingleEventLiveData<Boolean>()
