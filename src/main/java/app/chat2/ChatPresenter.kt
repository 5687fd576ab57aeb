/*
 * Turns chat-screen events into calls on app-wide services and sends offer-access state back to
 * the view. Taps enter through onActionClicked. VIEW actions go straight to the view, and the rest
 * go to handleActionClick, which uses lastActionId to drop a repeated tap on the same action id.
 * Observed offer states of ALLOWED or ALLOWED_INITIAL clear that guard, so the same action can be
 * handled again afterwards.
 */
package app.chat2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.CurbLogger
import app.action.impl.handler.RequestTripOffersAction
import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import app.core.usecase.Task.EmptyRequestValue
import app.ride.RideRepository
import app.ride.RideSession
import app.terminal.listeners.TerminalControl
import app.trip.command.CommandRouter
import app.trip.session.TripSession
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName
import com.solralio.curb.ride.payload.ActionType

open class ChatPresenter(val view: ChatView) : ChatContract {

    private val TAG = "ChatPresenter"

    /**
     * Each collaborator is fetched from AppServices on first access, not at construction.
     */
    val requestDispatcher: UseCaseHandler by lazy{ AppServices.taskHandler }
    val connectionState: TripSession by lazy{ AppServices.settings }
    val navigator: TerminalControl by lazy{ AppServices.metrics }
    val actionHandler: CommandRouter by lazy{ AppServices.backgroundPresenter }
    val sessionManager: RideRepository by lazy{ AppServices.rideController }
    val offerStore: RideSession by lazy{ AppServices.sendMeOfferController }

    /**
     * Holds the id of the last action passed on. It starts empty, and updateOfferState sets it
     * back to empty.
     */
    private var lastActionId = ""

    /**
     * Null states are dropped, so updateOfferState only ever receives a real value.
     */
    private val offerStateObserver = Observer<RideSession.AccessState?> { state ->
        if (state != null) {
            updateOfferState(state)
        }
    }

    init {
        // Hands this presenter to the view while it is being built.
        view.accept(this)
    }

    /**
     * Maps each offer-access state to whether input is enabled. Only ALLOWED_INITIAL also clears
     * the chat, and both allowed states reset the duplicate-tap guard.
     */
    private fun updateOfferState(state: RideSession.AccessState) {
        CurbLogger.log(TAG, "onRequestTripOfferStateChanged, state: $state")
        when (state) {
            RideSession.AccessState.ALLOWED_INITIAL -> {
                lastActionId = ""
                view.setInputEnabled(true)
                view.clearChat()
            }
            RideSession.AccessState.ALLOWED -> {
                lastActionId = ""
                view.setInputEnabled(true)
            }
            RideSession.AccessState.REQUESTING -> view.setInputEnabled(false)
            RideSession.AccessState.IN_USE -> view.setInputEnabled(false)
            RideSession.AccessState.NOT_ALLOWED -> view.setInputEnabled(false)
            else -> {
                // no-op
            }
        }
    }

    override fun onActionClicked(message: RideMessage2, action: Action): Boolean {
        CurbLogger.log(
            TAG,
            "ON CLICK: ${action.name}, type: ${action.type}, message: $message"
        )

        // The && short-circuits, so the ride lookup runs only for RIDER_DROPOFF actions.
        val riderDropOffAction = (ActionName.RIDER_DROPOFF == action.name && isFareActive(message.sessionId))

        // VIEW actions other than TOLLS only open the details and report not handled. A TOLLS
        // action of type VIEW falls through to handleActionClick.
        if (action.type == ActionType.VIEW && action.name != ActionName.TOLLS) {
            view.showMessageDetails(message, action)
            return false
        }

        return handleActionClick(message, action, riderDropOffAction)
    }

    override fun refreshTrip() {
        navigator.resetFare()
    }

    override fun requestTrip() {
        requestDispatcher.execute2(RequestTripOffersAction(), EmptyRequestValue(), LogCallback())
    }

    override fun showProgress() {
        navigator.setOnline(true)
    }

    override fun observeOffers(viewLifecycleOwner: LifecycleOwner) {
        // If accessState is null, no observer is registered.
        offerStore.accessState?.observe(viewLifecycleOwner, offerStateObserver)
    }

    override fun isConnected(): Boolean = connectionState.isConnected

    override fun start() {
        // NOOP
    }

    private fun handleActionClick(
        messageO: RideMessage2,
        action: Action,
        riderDropOffAction: Boolean
    ): Boolean {
        var actionHandled: Boolean
        // && binds tighter than ||, so while disconnected every tap is ignored, TOLLS included.
        // While connected, a tap is ignored only when it repeats lastActionId, is not TOLLS, and
        // is not a RIDER_DROPOFF with an active fare. Example: with lastActionId "7", a second
        // connected tap on a non-TOLLS action with id "7" and no active fare is ignored.
        if (!connectionState.isConnected || (!action.id.isNullOrEmpty() && action.id == lastActionId)
            && ActionName.TOLLS != action.name && !riderDropOffAction) {
            CurbLogger.log(
                TAG,
                "The tap has been ignored, connected : ${connectionState.isConnected}, action label: ${action.label}"
            )
            actionHandled = false
        } else {
            when {
                // TOLLS opens the tolls screen and leaves lastActionId unchanged.
                action.name == ActionName.TOLLS -> {
                    view.openTolls()
                    actionHandled = false
                }
                action.name == ActionName.RIDER_DROPOFF -> {
                    // Requires a non-empty id. A repeated id passes only when the fare is active,
                    // and the result is false whether or not the handler runs.
                    if (!action.id.isNullOrEmpty() && (action.id != lastActionId || riderDropOffAction)) {
                        action.id?.takeIf { !it.isNullOrEmpty() }?.also { id -> lastActionId = id}
                        handleDefaultAction(messageO, action)
                    }
                    actionHandled = false
                }
                else -> {
                    // Records the id before dispatching, whatever handleAction returns.
                    action.id?.takeIf { !it.isNullOrEmpty() }?.also { id -> lastActionId = id}
                    actionHandled = actionHandler.handleAction(messageO, action)
                }
            }
        }
        return actionHandled
    }

    protected fun isFareActive(sessionId: String?): Boolean = sessionManager.findRide(sessionId).fareController.isEnabled()

    /**
     * Open so that subclasses can change what RIDER_DROPOFF does; the router's result is discarded
     * here.
     */
    open fun handleDefaultAction(message: RideMessage2, action: Action) {
        actionHandler.handleAction(message, action)
    }
}
