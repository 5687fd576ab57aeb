/*
 * Creates ViewModels through NewInstanceFactory and gives the constructor's LiveData to a
 * ChatMessagesViewModel, or to any subclass of it. Other classes are created unchanged.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.CoreLogger
import com.quarera.core.domain.data.RideMessage2

class ChatMessagesViewModelFactory(private val messages: LiveData<List<RideMessage2>>) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (ChatMessagesViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                val h = super.create(modelClass)
                if (h is ChatMessagesViewModel) {
                    h.messages = messages
                }
                return h
            } catch (t: Throwable) {
                // On failure the error is logged and super.create runs again, so a model made that
                // way keeps messages null.
                CoreLogger.logError("GarlaLia", t.toString(), t)
            }
        }
        return super.create(modelClass)
    }


}
