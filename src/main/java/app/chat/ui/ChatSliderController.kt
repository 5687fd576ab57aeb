/*
 * Drives a bottom-sheet slider that sits over a chat list. The constructor hides the sheet, wires
 * the shadow callback and the tap-to-cancel view, and installs the chat adapter. Each new message
 * list enters through onMessagesChanged, which looks at the last message to decide whether the
 * slider shows it or is hidden, then hands the other messages to the adapter. showSlider binds a
 * holder inside the slider container and expands the sheet. The inner listener and onBackPressed
 * close the sheet only when the current message allowed dismissal, a flag that showSlider sets.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import app.CurbLogger
import app.core.CoreLogger
import com.quarera.core.domain.data.Direction
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.LockableBottomSheetBehavior
import com.quarera.garlalia.chat.GarlaLiaAdapter
import com.quarera.garlalia.chat.GarlaLiaView
import com.quarera.garlalia.chat.ShadowSheetCallback
import com.quarera.garlalia.chat.holder.BaseMessageViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ChatSliderController(
    private val chatFragment: ChatFragment,
    private val chatView: GarlaLiaView,
    private val sliderContainer: ViewGroup,
    private val touchToCancel: View
) {

    private val sheetBehavior: LockableBottomSheetBehavior<ViewGroup>
    private val chatViewModel = chatFragment.chatViewModel

    private val incomingViewFactory = IncomingViewFactory(chatFragment)
    private val touchCancelListener = TouchCancelListener()

    init {
        touchToCancel.setOnClickListener(touchCancelListener)
        // The cast needs the container's behavior to be the lockable subclass; any other behavior
        // throws a ClassCastException at construction.
        sheetBehavior = BottomSheetBehavior.from(sliderContainer) as LockableBottomSheetBehavior<ViewGroup>
        // Starts hidden, so nothing shows until showSlider expands it.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        sheetBehavior.addBottomSheetCallback(ShadowSheetCallback(touchToCancel, sliderContainer))

        val chatAdapter = GarlaLiaAdapter(
            chatFragment.context,
            ChatViewFactory(chatFragment)
        )

        chatAdapter.setActionClickListener(chatFragment)

        chatView.setChatAdapter(chatAdapter, true)

    }


    fun hideSlider() {
        CurbLogger.log("going to hide slider")
        // A sheet that is already hidden is not set again.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Returns false only when the sheet is expanded, after trying to dismiss it, which happens
     * only if the current message is dismissible. Any other state returns true.
     */
    fun onBackPressed() = if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
        touchCancelListener.dismissIfEnabled()
        false
    } else {
        true
    }

    fun onMessagesChanged(values: List<RideMessage2>) {
        var filteredList = values
        if (values.isNotEmpty()) {
            val lastMessage = values.last()
            val type = lastMessage.type

            CurbLogger.log("DASH-DA", "onMessagesChanged, last message: ${lastMessage.toLog()}")
            CurbLogger.log("onMessagesChanged, last message: $lastMessage")

            // An animated last message, or one of type 37, 38 or 39, goes to the slider. For
            // example, the list [text, animated] leaves only the text message in the chat list and
            // shows the animated one in the slider.
            if (lastMessage.animated || type == 37.toByte() || type == 38.toByte() || type == 39.toByte()) {

                val list = mutableListOf<RideMessage2>()

                for (message in values) {
                    val t = message.type
                    // Every animated or type 37/38/39 message is removed from the chat view's
                    // list, not only the last one.
                    if (!message.animated && t != 37.toByte() && t != 38.toByte() && t != 39.toByte()) {
                        list.add(message)
                    }
                }

                // Type 39 is shown in the slider but is not passed to the view model.
                if (lastMessage.animated || type == 37.toByte() || type == 38.toByte()) {
                    chatViewModel.handleMessage(lastMessage)
                }

                showSlider(lastMessage)
                filteredList = list
            } else {
                // For any other last message, the session is cleared and the slider is hidden,
                // while the full list stays in the chat view.
                chatViewModel.clearSession()
                hideSlider()
            }
        } else {
            CurbLogger.log("onMessagesChanged, empty values")
            chatViewModel.clearSession()
            hideSlider()
        }

        (chatView.adapter as GarlaLiaAdapter).setItems(filteredList)
    }


    fun showSlider(incoming: RideMessage2) {
        CurbLogger.log("going to show slider")

        // Card-type messages (5, 37, 38, 39) cannot be dismissed by the user
        val dismissible = incoming.type != 5.toByte() && incoming.type != 37.toByte() &&
            incoming.type != 38.toByte() && incoming.type != 39.toByte()

        // The tap-to-cancel view and the sheet's interaction flag follow the same value, so types
        // 5 and 37 to 39 close only through hideSlider, which a later non-slider message triggers.
        touchCancelListener.setDismissEnabled(dismissible)
        sheetBehavior.interactionEnabled = dismissible

        // The incoming factory inflates the holder's layout straight into sliderContainer.
        val holder: BaseMessageViewHolder = incomingViewFactory
            .createHolder(incoming.type, Direction.INCOMING, sliderContainer)

        val sheetBehavior = this.sheetBehavior

        holder.assignClickListener(chatFragment)

        holder.bind(incoming)

        // A new message that arrives while the sheet is expanded is only rebound, with no change
        // of state.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            CoreLogger.verbose("showSlider, state IS STATE_EXPANDED")
        }
    }

    /**
     * The dismiss flag starts false, so taps and back presses before the first showSlider do
     * nothing.
     */
    inner class TouchCancelListener : View.OnClickListener {
        private var dismissEnabled = false
        fun setDismissEnabled(enable: Boolean) {
            dismissEnabled = enable
        }

        fun dismissIfEnabled() {
            if (dismissEnabled) hideSlider()
        }

        override fun onClick(v: View) {
            dismissIfEnabled()
        }
    }
}
