/*
 * Lets callers update LiveData from any thread: the value is set immediately on the main thread,
 * otherwise it is queued for the main thread.
 */
package com.solralio.curb.viewmodel.payment

import android.os.Looper
import androidx.lifecycle.MutableLiveData

abstract class MainThreadLiveData<T> : MutableLiveData<T>() {

    fun postValueSafe(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value)
        } else {
            super.postValue(value)
        }
    }

}
