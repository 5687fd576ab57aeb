/*
 * Holds the app's shared services in one process-wide object, so any class can reach a service by
 * reading a property here. Most properties are lateinit: startup code must assign each one before
 * its first read, or Kotlin throws UninitializedPropertyAccessException. Five values are built
 * eagerly when the object first loads and can't be reassigned: the Gson instance, the screen
 * factory, the fare actions, the fee settings and the action provider.
 */
package app.core

import app.broker.task.TaskBroker
import app.broker.task.TaskSlot
import app.event.startup.StartupTask
import app.callback2.ChatManager
import app.callback2.ChatRepository
import app.ride.FareService
import app.ride.FeeSettings
import app.ride.LifecycleTracker
import app.ride.LocationTracker
import app.ride.MeterController
import app.ride.PollingControl
import app.ride.Refreshable
import app.ride.RideObserver
import app.ride.RideRepository
import app.ride.RideRequester
import app.ride.RideSession
import app.ride.RideSessionManager
import app.ride.RideTimer
import app.ride.RideUpdater
import app.ride.ScreenLifecycle
import app.ride.SoundPlayer
import app.ride.TripControl
import app.terminal.listeners.MeterEventListener
import app.terminal.listeners.MeterService
import app.terminal.listeners.TerminalControl
import app.tolls.handler.FareActions
import app.tolls.handler.FareActionsImpl
import app.trip.command.CommandRouter
import app.trip.session.TripSession
import app.trip.store.FareStore
import app.trip.store.FeeStore
import app.trip.store.MessageRepository
import app.trip.store.MessageStore
import app.trip.store.ZoneStore
import app.trip.ui.TripController
import app.trip.ui.TripScreen
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solralio.curb.media.playback.control.PlaybackControl
import j.c.b.handler.ActionProvider
import j.c.b.handler.MessageFactory
import j.c.b.handler.ScreenFactory
import j.c.b.handler.TerminalSource
import j.c.b.handler.impl.DefaultActionProvider
import j.c.b.handler.impl.DefaultScreenFactory

object AppServices {

    /**
     * Dates are written and read as year-month-day, a literal T, then hours, minutes, seconds and
     * milliseconds, then a literal Z. Because the Z is quoted, it is matched as a plain character
     * and no zone offset is parsed from it.
     */
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
    lateinit var adsModel: StartupTask
    lateinit var remoteDataSource: MeterService
    lateinit var rideController: RideRepository
    lateinit var soundController: SoundPlayer
    lateinit var distanceController: MeterController
    lateinit var tripHistoryController: TripControl
    lateinit var settings: TripSession
    lateinit var sendMeOfferController: RideSession
    lateinit var chatController: ChatManager
    lateinit var inactivityController: PlaybackControl
    lateinit var appStateController :LifecycleTracker
    lateinit var taskHandler: UseCaseHandler
    lateinit var taskStrategy: MessageFactory


    lateinit var tollsController: LocationTracker

    lateinit var backgroundPresenter: CommandRouter
    lateinit var chatRepository: ChatRepository
    lateinit var logsController: Refreshable
    lateinit var actionsScheduler: RideTimer
    val tracker: ScreenFactory = DefaultScreenFactory()
    lateinit var taskController: TaskSlot
    lateinit var paymentReportsController: RideSessionManager
    lateinit var availabilityController: RideObserver
    lateinit var tollsRepository: FareStore
    lateinit var extrasRepository: ZoneStore
    lateinit var airportFeesRepository: MessageStore
    lateinit var airportFeesController: FareService
    lateinit var rideRequester: RideRequester
    lateinit var reportsHelper: PollingControl
    lateinit var congestionFeeController: TripScreen

    val presenterFactory: FareActions = FareActionsImpl()
    lateinit var mposLibController: RideUpdater
    /**
     * UseCaseHandler reads this lazily when it registers a StoredTask, so it must be assigned
     * before the first such task reaches the handler's executor.
     */
    lateinit var tasksStore: TaskBroker
    lateinit var upcomingHistoryController: ScreenLifecycle
    lateinit var messageRepository: MessageRepository
    lateinit var congestionFeeRepository: FeeStore
    /**
     * Not a new instance: the TripController object itself is exposed through its FeeSettings
     * interface.
     */
    val feeConfig: FeeSettings = TripController

    lateinit var dash: MeterEventListener
    /**
     * A second RideTimer slot, separate from actionsScheduler above, so the two can hold different
     * timers.
     */
    lateinit var unlockMeterScheduler: RideTimer
    lateinit var metrics: TerminalControl
    /**
     * Fully qualified because the MeterController imported at the top comes from app.ride and is a
     * different type.
     */
    lateinit var leanplumMetrics: app.terminal.listeners.MeterController
    lateinit var fakeMessageFactory: TerminalSource
    val analyticsTracker: ActionProvider = DefaultActionProvider()

}
