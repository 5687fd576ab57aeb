package app.state

import androidx.lifecycle.MutableLiveData

/**
 * Single process-wide Boolean LiveData that any component can post to or observe.
 */
object AvailabilityLiveData : MutableLiveData<Boolean>()
