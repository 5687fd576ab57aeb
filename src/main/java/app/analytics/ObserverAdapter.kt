package app.analytics

import androidx.lifecycle.Observer

/**
 * An observer that forwards every value it receives to a callback.
 */
internal class ObserverAdapter<T : Any>(private val callback: (T) -> Unit) : Observer<T> {
    /**
     * Adapts a plain lambda to the LiveData Observer interface.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
