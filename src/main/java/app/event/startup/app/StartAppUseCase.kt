/*
 * Runs app startup. process marks that there is no active ride, starts the offer controller and
 * schedules re-dispatch of pending tasks. It then either completes the meter listener or, when the
 * session reports cancelled, calls onRideEnded on the ride observer. Every collaborator comes from
 * AppServices through a provider object and is resolved lazily on first use.
 */
package app.event.startup.app

import app.CurbLogger
import app.broker.task.TaskBroker
import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import app.core.usecase.BaseTask
import app.core.usecase.Task
import app.ride.RideObserver
import app.terminal.listeners.MeterEventListener
import app.trip.session.TripSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartAppUseCase(
) : BaseTask<Task.EmptyRequestValue, Task.EmptyResponse>(-104, "StartAppUseCase") {
    private val statusStore: MeterEventListener by lazy(
        StatusStoreProvider
    )
    private val networkStateStore: TripSession by lazy(
        NetworkStateProvider
    )
    private val eventStore: TaskBroker by lazy(
        EventStoreProvider
    )
    private val logTag: String = "DASH-DA"
    private val dispatcherStore: UseCaseHandler by lazy(
        DispatcherProvider
    )
    private val pubnubClientStore: RideObserver by lazy(
        PubnubClientProvider
    )

    /**
     * This returns at once. Pending tasks are re-dispatched later on the main thread, after
     * process may have finished.
     */
    private fun tryToRestoreUnhandledEvents() {
        GlobalScope.launch(Dispatchers.Main) {
            val tasks: List<Task<Task.RequestValue, Task.ResponseValue>> =
                eventStore.getPendingTasks()
            for (task in tasks) {
                // A task without a request value is skipped, so the rest of the loop still runs.
                val requestValue = task.requestValue ?: continue
                // Each pending task runs with its own request value and a new LogCallback.
                dispatcherStore.execute2(
                    task,
                    requestValue as Task.RequestValue,
                    LogCallback()
                )
            }
        }
    }

    override fun process(value: Task.EmptyRequestValue?) {
        // The return value is ignored; only the call's effects are used.
        AppServices.rideController.hasNoActiveRide()
        AppServices.sendMeOfferController.start()

        tryToRestoreUnhandledEvents()

        // A false isCancelled means a normal start; a true value is logged as a restart before
        // onRideEnded is called.
        if (!networkStateStore.isCancelled) {
            statusStore.onComplete()
        } else {
            CurbLogger.logDebug(logTag, "RESTART app will try to subscribe pubnub")
            pubnubClientStore.onRideEnded()
        }
    }
}
