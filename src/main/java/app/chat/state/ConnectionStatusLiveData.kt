package app.chat.state

import androidx.lifecycle.MutableLiveData

/**
 * Whether the chat client is connected.
 */
object ConnectionStatusLiveData : MutableLiveData<Boolean>() {

    fun setConnected(connected: Boolean) {
        postValue(connected)
    }
}
