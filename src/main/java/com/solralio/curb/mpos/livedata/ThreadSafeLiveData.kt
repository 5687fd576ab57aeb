package com.solralio.curb.mpos.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Threads without a Looper have a null myLooper, so they always take the posting branch.
 */
open class ThreadSafeLiveData<TYPE> : MutableLiveData<TYPE>() {
    fun postValueSafely(set : TYPE?) {
        // Set directly on the main thread, post from any other thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.setValue(set)
        } else {
            super.postValue(set)
        }
    }
}
