package app.location

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.CurbLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Enhancement for Android live data to deliver each event only one time.
 *
 * @param <T> Any type for live data
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {
    /**
     * Set by each setValue and cleared by the first wrapped observer to see it, so with several
     * observers only one receives each value.
     */
    private val pending = AtomicBoolean(false)

    private val tag = SingleEventLiveData::class.java.simpleName

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            CurbLogger.logInfo(tag, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    /**
     * postValue ends in setValue on the main thread, so posted values also mark a pending event.
     */
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
