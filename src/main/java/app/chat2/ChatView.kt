/*
 * Lists what the chat presenter can make the screen do: tolls, clearing, input state, titles,
 * errors, messages, details and scrolling. The screen receives the presenter through accept.
 */
package app.chat2

import app.core.StartableConsumer
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

interface ChatView: StartableConsumer<ChatContract> {

    fun openTolls()

    fun clearChat()

    fun setInputEnabled(enabled: Boolean)

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun showError(error: String)

    fun showMessage(title: String)
    fun showMessageDetails(messageO: RideMessage2, action: Action)

    fun scrollToBottom()
}
