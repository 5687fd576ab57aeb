/*
 * Shows the ride chat: a GarlaLiaView list and a ChatSliderController bottom sheet, both fed from
 * a ChatMessagesViewModel whose factory the subclass supplies. The presenter arrives through
 * accept and is the only route for trip requests and card actions. Until it is set, those calls do
 * nothing and handleAction returns false. View references are dropped in onDestroyView, so the
 * view-facing methods do nothing while there is no view.
 */
package app.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.ChatMessagesViewModel
import app.chat.viewmodel.ChatMessagesViewModelFactory
import app.chat.viewmodel.ChatSessionViewModel
import app.chat2.ChatContract
import app.chat2.ChatView
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout
import com.quarera.garlalia.chat.GarlaLiaAdapter
import com.quarera.garlalia.chat.GarlaLiaView
import com.solralio.curb.ride.payload.Action

/**
 * The e-hail chat: ride messages in a list, the newest card in a bottom sheet, and their actions
 * handed to the presenter, which registers itself through accept.
 */
abstract class ChatFragment : Fragment(), ChatView, ActionsMessageInputLayout.ActionClickListener {

    /**
     * Implemented by the activity that opens the manual fare screen.
     */
    interface ManualFareListener {
        fun onManualFareRequested()
    }

    /**
     * Set only by accept; since onViewCreated calls it null-safely, observeOffers and start run
     * only if accept came first.
     */
    private var presenter: ChatContract? = null
    private var chatView: GarlaLiaView? = null
    private var sliderController: ChatSliderController? = null

    /**
     * Scoped to this fragment, so the same ChatSessionViewModel is returned across view recreation
     * while the fragment lives.
     */
    val chatViewModel: ChatSessionViewModel by lazy {
        ViewModelProvider(this).get(ChatSessionViewModel::class.java)
    }

    /**
     * The factory of the view model that holds the messages shown.
     */
    abstract fun createPresenter(): ChatMessagesViewModelFactory

    abstract fun openManualFare()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_garlalia_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<GarlaLiaView>(R.id.garlaLiaView)
        chatView = list
        val controller = ChatSliderController(
            this,
            list,
            view.findViewById(R.id.sliderContainer),
            view.findViewById(R.id.touchToCancel)
        )
        sliderController = controller
        view.findViewById<View>(R.id.requestTripButton).setOnClickListener { presenter?.requestTrip() }

        // The provider reuses an existing ChatMessagesViewModel for this fragment, so the factory
        // is used only when none exists yet.
        val messagesViewModel = ViewModelProvider(this, createPresenter()).get(ChatMessagesViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null list
        // reaches the controller as an empty one.
        messagesViewModel.messages?.observe(viewLifecycleOwner) { messages ->
            controller.onMessagesChanged(messages ?: emptyList())
        }
        presenter?.observeOffers(viewLifecycleOwner)
        presenter?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no destroyed views; scrollToBottom, clearChat and
        // canGoBack then find null and do nothing or return their defaults.
        chatView = null
        sliderController = null
    }

    override fun accept(startable: ChatContract) {
        presenter = startable
    }

    override fun handleAction(message: RideMessage2, action: Action): Boolean {
        // Returns false when no presenter is registered.
        return presenter?.onActionClicked(message, action) ?: false
    }

    override fun clearChat() {
        sliderController?.hideSlider()
        (chatView?.adapter as? GarlaLiaAdapter)?.setItems(emptyList())
    }

    /**
     * The input is the driver's request for trip offers (ChatContract.requestTrip); the cards' own
     * actions stay live while an offer or ride is.
     */
    override fun setInputEnabled(enabled: Boolean) {
        // Looked up on each call and skipped while there is no view.
        view?.findViewById<View>(R.id.requestTripButton)?.isEnabled = enabled
    }

    override fun showTitle(title: String) {
        activity?.title = title
    }

    override fun showSubtitle(subtitle: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = subtitle
    }

    override fun showError(error: String) {
        context?.let { Toast.makeText(it, error, Toast.LENGTH_LONG).show() }
    }

    override fun showMessageDetails(messageO: RideMessage2, action: Action) {
        // Shows the action's dialog text, or its label when there is none, or an empty string when
        // both are null.
        showMessage(action.dialogText ?: action.label ?: "")
    }

    override fun scrollToBottom() {
        val list = chatView ?: return
        val count = list.adapter?.itemCount ?: 0
        // An empty list has no last position, so nothing scrolls; with 5 items the list scrolls to
        // position 4.
        if (count > 0) {
            list.scrollToPosition(count - 1)
        }
    }

    /**
     * False while the bottom sheet takes the back press.
     */
    fun canGoBack(): Boolean = sliderController?.onBackPressed() ?: true

    fun onTabChanged() {
        // The sheet is closed on a tab change so it does not stay open over another tab.
        sliderController?.hideSlider()
    }

    fun onDorrerixTabSelected() {
        scrollToBottom()
    }
}
