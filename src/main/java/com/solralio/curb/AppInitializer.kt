/*
 * Builds the app's service graph at startup. initialize fills the shared fields of the
 * AppServices, ServiceLocator and PaymentServices objects with concrete controllers, repositories
 * and trackers, and other code reads them from those objects. getSdk lazily creates one
 * UseCaseHandler from a TaskDispatcher and caches it, and initialize routes
 * AppServices.taskHandler through it so both paths share that handler. Inside PaymentServices, the
 * lifecycle tracker is stored before it is registered with the Application, and the default
 * payment device is ensured before the storage is published.
 */
package com.solralio.curb

import android.app.Application
import app.extras.ExtrasRepository
import app.ForegroundTracker
import app.TaskDispatcher
import app.airport.fees.AirportFeeManager
import app.airport.fees.AirportFeeStoreImpl
import app.analytics.RideEventTracker
import app.chat.ChatController
import app.chat.ChatRepositoryImpl
import congestion.CongestionFeeControllerImpl
import congestion.CongestionFeeRepositoryImpl
import app.dispatch.DispatchRepository
import app.driver.DriverSession
import app.dorrerix.message.MessageFactory
import app.gps.LocationTrackerControl
import app.inactivity.InactivityMonitor
import app.tolls.TollsControllerImpl
import app.tolls.TollsStore
import app.core.AppServices
import app.core.UseCaseHandler
import app.core.UseCaseScheduler
import app.auth.credentials.Credentials
import app.trip.command.DefaultCommandRouter
import app.event.startup.StartupTaskRunner
import j.c.b.handler.impl.DefaultMessageFactory
import app.core.pipeline.Pipeline
import app.scheduler.ActionScheduler
import app.scheduler.SessionTimeoutScheduler
import app.core2.ServiceLocator
import app.jwt.AuthFacadeImpl
import com.quarera.common.db.MessageRepositoryImpl
import com.quarera.common.service.DatabaseEventsStore
import com.quarera.common.service.RideSessionManager
import com.quarera.common.service.TripOfferManager
import com.quarera.common.service.TripTracker
import com.solralio.curb.availability.SoundPlayer
import com.solralio.curb.notification.MessageNotifier
import com.solralio.curb.config.ResourceConfig
import com.solralio.curb.auth.AuthDataSourceImpl
import com.solralio.curb.auth.AuthSession
import com.solralio.curb.driver.R
import com.solralio.curb.driverinfo.DriverInfoAdapter
import com.solralio.curb.efleet.TripLogReporter
import com.solralio.curb.efleet.sdk.SdkHolder
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.payment.connection.ActivityLifecycleTracker
import com.solralio.curb.payment.connection.CurbPayAdapter
import com.solralio.curb.payment.connection.EReceiptControllerImpl
import com.solralio.curb.payment.connection.PaymentDeviceStorageImpl
import com.solralio.curb.payment.connection.PaymentLibraryCallbackImpl
import com.solralio.curb.payment.state.PaymentStateHolder
import com.solralio.curb.remote.AvailabilityManager
import com.solralio.curb.reports.history.PaymentReportsController
import com.solralio.curb.reports.history.TripHistoryController
import com.solralio.curb.reports.history.UpcomingRidesController
import com.solralio.curb.livedata.BooleanLiveData
import com.solralio.curb.livedata.TollLiveData
import com.solralio.curb.ride.RideListListener
import com.solralio.curb.ride.RideStateStore
import com.solralio.curb.ride.SessionHandler
import com.solralio.curb.ride.analytics.AnalyticsTracker
import com.solralio.curb.ride.analytics.NewRelicAnalytics
import com.solralio.curb.bridge.DashDeviceAdapter
import com.solralio.curb.bridge.AppInitializer as ModuleInitializer
import com.solralio.curb.utils.LeanplumManager

object AppInitializer {
    /**
     * Cache for the handler built by getSdk. Only getSdk writes it, so after the first call every
     * caller gets the same instance, AppServices.taskHandler included.
     */
    private var sdk: UseCaseHandler? = null

    /**
     * Created once, when the AppInitializer object is first accessed.
     */
    val holder = SdkHolder()

    /**
     * Calls createConfig and builds the handler only while the cache is empty; later calls return
     * the cached handler.
     */
    fun getSdk(): UseCaseHandler {
        if (sdk == null) {
            sdk = UseCaseHandler.obtain(createConfig())
        }
        return sdk!!
    }

    /**
     * Returns a new TaskDispatcher on each call, but getSdk uses it only for the first build.
     */
    fun createConfig(): UseCaseScheduler = TaskDispatcher()

    /**
     * Every assignment overwrites the previous value. A repeated call swaps in newly constructed
     * instances wherever a constructor is called, and it registers another
     * ActivityLifecycleTracker.
     */
    fun initialize(context: Application) {
        // An alias for the AppServices object, so every assignment below changes state shared
        // across the app.
        val services = AppServices

        // Values written without parentheses, such as Pipeline or InactivityMonitor, are singleton
        // objects. Those written with () are new instances created for these fields.
        services.taskController = Pipeline
        services.congestionFeeRepository = CongestionFeeRepositoryImpl()
        services.inactivityController = InactivityMonitor
        // DriverInfoAdapter reads DriverPrefs on each call, so settings reflect onboarding values
        // stored after startup.
        services.settings = DriverSession(DriverInfoAdapter())
        services.distanceController = TripTracker()
        services.backgroundPresenter = DefaultCommandRouter
        services.fakeMessageFactory = MessageFactory
        services.remoteDataSource = DispatchRepository
        services.soundController = SoundPlayer
        services.rideRequester = MessageNotifier.getOrCreate()
        services.leanplumMetrics = LeanplumManager
        services.metrics = RideEventTracker
        services.unlockMeterScheduler = SessionTimeoutScheduler
        services.actionsScheduler = ActionScheduler
        services.taskStrategy = DefaultMessageFactory()
        services.tasksStore = DatabaseEventsStore()
        // Goes through getSdk so that this field and any later getSdk caller hold one handler, not
        // two.
        services.taskHandler = getSdk()
        services.messageRepository = MessageRepositoryImpl
        services.dash = RideListListener()
        services.reportsHelper = LocationTrackerControl()
        services.availabilityController = AvailabilityManager()
        // Sets up the tracker with the New Relic app name and the Leanplum credentials read from
        // string resources. The same object was stored in services.metrics above.
        RideEventTracker.initialize(
            context,
            context.getString(R.string.newrelic_app_name),
            Credentials(
                context.getString(R.string.leanplum_app_id),
                context.getString(R.string.leanplum_access_key)
            )
        )
        services.extrasRepository = ExtrasRepository()
        services.tollsRepository = TollsStore()
        // Receives the TollLiveData singleton and the BooleanLiveData object.
        services.tollsController = TollsControllerImpl(
            TollLiveData.getInstance(),
            BooleanLiveData
        )
        services.airportFeesRepository = AirportFeeStoreImpl()
        services.airportFeesController = AirportFeeManager()
        services.adsModel = StartupTaskRunner()
        services.congestionFeeController = CongestionFeeControllerImpl()
        services.rideController = RideSessionManager()
        services.appStateController = ForegroundTracker()
        services.mposLibController = TripLogReporter
        services.chatRepository = ChatRepositoryImpl
        services.chatController = ChatController
        services.tripHistoryController = TripHistoryController
        services.upcomingHistoryController = UpcomingRidesController()

        services.paymentReportsController = PaymentReportsController
        services.sendMeOfferController = TripOfferManager()
        services.logsController = SessionHandler()

        // Inside apply, the unqualified context resolves to the initialize parameter, because a
        // function parameter takes precedence over a receiver member. ServiceLocator.context
        // therefore becomes the Application.
        ServiceLocator.apply {
            this.context = context
            this.authManager = AuthFacadeImpl()
            this.controller = RideStateStore()
            this.tracker = NewRelicAnalytics()
            this.metrics = AnalyticsTracker()
            this.config = ResourceConfig()
            this.initializer = ModuleInitializer()
            this.settingsFacade = DashDeviceAdapter()
        }
        PaymentServices.apply {
            setContext(context)
            // Stored first because the next statement registers this field's value as the
            // Application's activity lifecycle callbacks.
            this.lifecycleCallbacks = ActivityLifecycleTracker()
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
            this.appConfig = AuthSession()
            this.authDataSource = AuthDataSourceImpl()
            this.paymentLiveData = PaymentStateHolder()
            this.paymentLibraryCallback = PaymentLibraryCallbackImpl()
            this.paymentsController = CurbPayAdapter()
            // The apply block runs ensureDefaultPaymentDeviceInDatabase before the assignment, so
            // the storage reaches PaymentServices only after that call returns.
            this.paymentDeviceStorage = PaymentDeviceStorageImpl().apply { ensureDefaultPaymentDeviceInDatabase() }
            this.eReceiptController = EReceiptControllerImpl()
        }
    }
}
