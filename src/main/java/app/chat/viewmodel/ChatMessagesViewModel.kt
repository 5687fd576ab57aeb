/*
 * Holds a nullable message LiveData that ChatMessagesViewModelFactory fills in.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.quarera.core.domain.data.RideMessage2

class ChatMessagesViewModel : ViewModel() {
    var messages: LiveData<List<RideMessage2>>? = null
}
