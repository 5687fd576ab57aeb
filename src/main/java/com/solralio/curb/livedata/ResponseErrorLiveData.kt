/*
 * Process-wide error message holder that hands each set value to just one observer callback.
 * setValue raises a shared delivered flag, and every registered observer is wrapped in a
 * OnceObserver. The first wrapper to clear the flag forwards the message. Later wrappers, and
 * redeliveries of the same value, find the flag already cleared and drop it.
 */
package com.solralio.curb.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.CurbLogger
import java.util.concurrent.atomic.AtomicBoolean

object ResponseErrorLiveData : MutableLiveData<String>() {
    /**
     * Shared by every OnceObserver instance, which makes delivery one-shot across all observers
     * rather than per observer.
     */
    private val delivered = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in String>) {
        if (hasObservers()) {
            CurbLogger.logInfo("ResponseErrorLiveData", "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, OnceObserver(observer))
    }

    override fun setValue(t: String?) {
        delivered.set(true)
        super.setValue(t)
    }

    // Passes each set value on to the first observer that sees it, and to no other.
    private class OnceObserver(private val observer: Observer<in String>) : Observer<String> {
        override fun onChanged(t: String?) {
            if (delivered.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
