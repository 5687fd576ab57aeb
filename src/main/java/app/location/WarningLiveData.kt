package app.location

/**
 * Live data to emit warning events.
 */
object WarningLiveData : SingleEventLiveData<Boolean>()
