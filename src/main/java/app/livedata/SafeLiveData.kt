package app.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

//В главном потоке значение устанавливается сразу, в остальных - через postValue
class SafeLiveData<TYPE> : MutableLiveData<TYPE>() {
    fun setValueSafely(value: TYPE) {
        // On the main thread the value is delivered before this call returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.setValue(value)
        } else {
            // postValue delivers later on the main thread; several posts before delivery keep only
            // the last value.
            super.postValue(value)
        }
    }
}
