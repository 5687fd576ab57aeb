package com.solralio.curb.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData

open class MainThreadLiveData<T> : MutableLiveData<T>() {
    /**
     * Posts made on the main thread apply at once instead of being queued.
     */
    public override fun postValue(value: T?) {
        setValueSafely(value)
    }

    /**
     * From a background thread the value is posted, not set directly.
     */
    override fun setValue(value: T?) {
        setValueSafely(value)
    }

    // Sets the value directly on the main thread, posts it from any other thread
    fun setValueSafely(value: T?) = if (Looper.myLooper() == Looper.getMainLooper()) {
        super.setValue(value)
    } else {
        super.postValue(value)
    }
}
