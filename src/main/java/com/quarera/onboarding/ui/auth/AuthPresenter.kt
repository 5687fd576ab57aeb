/*
 * Drives a sign-in and driver-setup flow for a view. On init, or after a Play Services result,
 * checkSession routes by stored credentials to the Lock sign-in form, email verification, the
 * profile editor, or the subclass hook onAuthorized. fetchDriverInfo, which subclasses can call
 * and which restoreState retries once connectivity returns, stores the driver profile, vehicles
 * and registration, then resolves the dispatch region and reports through onRegionResolved or
 * onNoDispatchRegion. Most failures fall through to verifyAccess, which either ends the flow or
 * offers a Retry that runs logout's vehicle lookup. The paused flag, set by stop and cleared by
 * start, suppresses the connection and loading dialogs.
 */
package com.quarera.onboarding.ui.auth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.auth0.android.lock.Lock
import com.solralio.curb.network.core.ResultCallback2
import app.power.PlayServicesUtils
import app.driver.status.StatusLiveData
import app.vehicle.model.VehicleModel
import app.DispatchLog
import app.core2.DriverPrefs
import app.core2.ServiceLocator
import common.app.onboarding.R
import analytics.AnalyticsFacade
import app.api.model.DispatchRegionResponse
import app.api.model.DriverProfile2
import app.api.model.DriverResponse
import app.api.model.VehiclesDto
import app.net.request.LookupRequest
import app.jwt.JwtManager
import app.booking.flow.ApiRequests
import app.enrollment.repository.EnrollmentRepository
import java.util.ArrayList

abstract class AuthPresenter(view: AuthView?) : AuthPresenter2, AuthManager.AuthListener {
    private var view: AuthView? = null
    /**
     * This is created in init with this presenter passed in, and release nulls it. showLock
     * dereferences it with !!, so showLock must not run after release.
     */
    private var lockProvider: AuthManager? = null
    /**
     * Holds the last Lock built by showLock, kept so it can be destroyed on rebuild or release.
     */
    private var lock: Lock? = null
    /**
     * Set when the driver profile request fails while offline or with unknown status. restoreState
     * clears it and refetches once connectivity is back.
     */
    private var retryDriverInfo = false
    /**
     * True between stop() and start(). While it is set, the no-connection and loading dialogs are
     * not shown.
     */
    private var paused = false
    /**
     * Assigned only in checkSession. fetchDriverInfo's success path dereferences it with !!, so
     * checkSession must have run first.
     */
    private var sessionController: EnrollmentRepository? = null

    init {
        this.view = view
        lockProvider = AuthManager(this)
    }

    /**
     * Clears the view so that later async callbacks, which all go through view?, do nothing, and
     * destroys any Lock that was built.
     */
    override fun release() {
        view = null
        if (lock != null) {
            lock!!.onDestroy(ServiceLocator.context)
        }
        lockProvider = null
    }

    override fun start() {
        paused = false
    }

    /**
     * Routes activity results by request code. 9000 repeats init's Play Services check, 103 always
     * asks the subclass to register, and 101 and 102 are handled below.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9000) {
            if (PlayServicesUtils.isPlayServicesAvailable(ServiceLocator.context)) {
                checkSession()
            } else {
                view?.showSpinner()
            }
        } else if (requestCode == 101) {
            // For 101, OK finishes onboarding and result 2 only calls noOp. Any other result
            // reopens the sign-in form.
            if (resultCode == Activity.RESULT_OK) {
                view?.openOnboardingFinished()
            } else if (resultCode == 2) {
                view?.noOp()
            } else {
                showLock()
            }
        } else if (requestCode == 103) {
            onRegistrationRequired()
        } else if (requestCode == 102) {
            // 102 is the code this class passes to openEmailVerification. OK there opens the
            // profile editor, and anything else shows the sign-in form again.
            if (resultCode == Activity.RESULT_OK) {
                view?.openProfileEditor()
            } else {
                showLock()
            }
        }
    }

    override fun stop() {
        paused = true
    }

    /**
     * Without Play Services only a spinner is shown. The same check runs again when handleResult
     * receives code 9000.
     */
    override fun init() {
        if (PlayServicesUtils.isPlayServicesAvailable(ServiceLocator.context)) {
            checkSession()
        } else {
            view?.showSpinner()
        }
    }

    override fun onAuthCancelled() {
        view?.closeScreen()
    }

    /**
     * A null status is ignored. Online hides the dialog and refetches the profile only if an
     * earlier fetch failed without connectivity. Offline shows the no-connection dialog unless
     * paused.
     */
    override fun restoreState(status: StatusLiveData.Status?) {
        if (status != null) {
            if (status.isInternetConnected) {
                view?.hideDialog()
                if (retryDriverInfo) {
                    retryDriverInfo = false
                    fetchDriverInfo()
                }
            } else {
                if (!paused) {
                    view?.showDialog(R.string.no_connection_title, R.string.no_connection_message)
                }
            }
        }
    }

    /**
     * Ends the flow when the vehicle controller is active, or when settings exist and the driver
     * is online. Otherwise it shows the vehicle-loading error with Retry, which runs logout's
     * lookup again, and Cancel, which ends the flow.
     */
    fun verifyAccess() {
        val settings = ServiceLocator.settingsFacade.settings
        val controller = ServiceLocator.controller
        if (controller.isActive() || (settings != null && StatusLiveData.isDriverOnline())) {
            view?.cancelFlow()
        } else {
            view?.showAlertDialog(ServiceLocator.context.getString(R.string.loading_vehicles_error), ServiceLocator.context.getString(R.string.retry), object  : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                    logout()
                }
            }, ServiceLocator.context.getString(R.string.cancel), object  : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                    view?.cancelFlow()
                }
            })
        }
    }

    abstract fun onRegistrationRequired()

    abstract fun onAuthorized()

    /**
     * Receives the first returned region, already selected in EnrollmentRepository, along with the
     * registration step (0 when absent) and the full profile response.
     */
    abstract fun onRegionResolved(region: DispatchRegionResponse.DispatchRegion, step: Int, dto: DriverResponse)

    /**
     * Called before vehicles, registration and settings are stored from the same response.
     */
    abstract fun onDriverInfoLoaded(dto: DriverResponse)

    /**
     * Called when the profile has no positive region id. verifyAccess runs right after it returns.
     */
    abstract fun onNoDispatchRegion(dto: DriverResponse?)

    /**
     * Fetches the driver profile and stores names, client items, vehicles, registration and the
     * mpos flag, then resolves the dispatch region. Each outcome except an offline failure ends in
     * a subclass hook, the profile editor or verifyAccess.
     */
    protected fun fetchDriverInfo() {
        ApiRequests.fetchDriverProfile(object : ResultCallback2<DriverResponse> {
            override fun onSuccess(driverInfoDto: DriverResponse) {
                saveDemographic(driverInfoDto.driver.demographic)
                onDriverInfoLoaded(driverInfoDto)
                val registration = EnrollmentRepository.getInstance()
                registration.setItems(driverInfoDto.driver.clients)
                val dtos = driverInfoDto.driver.vehicles
                // A null vehicle list still replaces the controller's items with an empty list.
                val vehicles = ArrayList<VehicleModel>()
                if (dtos != null) {
                    for (iter in dtos) {
                        vehicles.add(VehicleModel(iter.imsi, iter.plate))
                    }
                }
                ServiceLocator.controller.setItems(vehicles)
                sessionController!!.loadRegistration(driverInfoDto.driver)

                val settings = ServiceLocator.settingsFacade
                settings.setEnabled(driverInfoDto.driver.isMpos)

                if (driverInfoDto.driver.isMpos) {
                    AnalyticsFacade.trackMposLogin()
                }

                val regionId: Int? = driverInfoDto.driver.dispatchRegionId
                // Example: a null regStep becomes step 0, and that is what onRegionResolved
                // receives. A regionId of 12 triggers a lookup of "12".
                val step: Int = driverInfoDto.driver.regStep ?: 0
                // Only a positive id triggers a region lookup; a missing id, 0 or less is treated
                // as no region.
                if (regionId != null && regionId.toInt() > 0) {
                    ApiRequests.fetchRegion(regionId.toString(), object : ResultCallback2<DispatchRegionResponse> {

                        override fun onError(message: String) {
                            // A failed region lookup falls back to the access check.
                            view?.hideDialog()
                            verifyAccess()
                        }

                        override fun onSuccess(dto: DispatchRegionResponse) {
                            view?.hideDialog()
                            // Only the first returned region is selected and passed on. An empty
                            // list opens the profile editor instead of calling a hook.
                            val dispatchRegion = dto.dispatchRegionResult!!

                            if (!dispatchRegion.isEmpty()) {
                                DriverPrefs.setDriverCompanion(driverInfoDto.driver.isCompanion)
                                EnrollmentRepository.getInstance().selectRegion(dispatchRegion.get(0), null)

                                onRegionResolved(dispatchRegion.get(0), step, driverInfoDto)

                            } else {
                                view?.openProfileEditor()
                            }
                        }
                    })
                } else {
                    view?.hideDialog()
                    onNoDispatchRegion(driverInfoDto)

                    verifyAccess()
                }
            }

            override fun onError(message: String) {
                DispatchLog.debug("GetDriverInfoRequest failed: $message")
                view?.hideDialog()
                // An offline or unknown status marks the fetch for retry by restoreState instead
                // of running the access check.
                val status = StatusLiveData.getInstance().value as StatusLiveData.Status?
                if (status != null && status.isInternetConnected) {
                    verifyAccess()
                } else {
                    retryDriverInfo = true
                }
            }
        })
    }

    /**
     * Shows the loading dialog unless paused, then requests the vehicle list for the stored driver
     * id. The callback field below decides the next screen.
     */
    open fun logout() {
        if (!paused) {
            view?.showErrorDialog(R.string.loading_vehicles)
        }

        LookupRequest(DriverPrefs.getDriverId()).execute(callback)
    }

    /**
     * Reads stored credentials, then fetches the user profile to refresh the email-verified flag.
     * Either failure shows the sign-in screen, and a null access token ends here with no screen
     * change.
     */
    private fun fetchCredentials() {
        val manager = JwtManager.getManager()
        manager.getCredentials(object : com.auth0.android.callback.BaseCallback<com.auth0.android.result.Credentials, com.auth0.android.authentication.storage.CredentialsManagerException> {
            override fun onFailure(error: com.auth0.android.authentication.storage.CredentialsManagerException) {
                DispatchLog.error(error.toString(), error)
                view?.showLockScreen()
            }

            override fun onSuccess(credentials: com.auth0.android.result.Credentials) {
                val token: String? = credentials.getAccessToken()
                if (token != null) {
                    JwtManager.getInstance().getSession().userInfo(token).start(object : com.auth0.android.callback.BaseCallback<com.auth0.android.result.UserProfile, com.auth0.android.authentication.AuthenticationException> {
                        override fun onFailure(error: com.auth0.android.authentication.AuthenticationException) {
                            DispatchLog.error(error.toString(), error)
                            view?.showLockScreen()
                        }

                        override fun onSuccess(profile: com.auth0.android.result.UserProfile) {
                            // Stored first, so once the flag is true the next checkSession skips
                            // this server round trip.
                            DriverPrefs.setDriverEmailVerified(profile.isEmailVerified())
                            if (profile.isEmailVerified()) {
                                if (DriverPrefs.hasDriverId()) {
                                    // Makes the same decision as checkSession's verified branch,
                                    // but without the token check: online calls onAuthorized,
                                    // offline ends the flow.
                                    val status = StatusLiveData.getInstance().value!!
                                    if (status.isInternetConnected) {
                                        onAuthorized()
                                    } else {
                                        view?.cancelFlow()
                                    }
                                } else {
                                    view?.openProfileEditor()
                                }
                            } else {
                                view?.openEmailVerification(profile.getEmail(), 102)
                            }
                        }
                    })
                }
            }

        })
    }

    /**
     * Marks the enrollment session active and keeps its repository for fetchDriverInfo, then
     * routes by stored credentials. Without valid credentials the Lock sign-in form is shown.
     */
    private fun checkSession() {
        sessionController = EnrollmentRepository.getInstance()
        sessionController!!.setSessionActive(true)
        AnalyticsFacade.trackSessionEvent()

        val manager = JwtManager.getManager()
        if (manager.hasValidCredentials()) {
            // An unverified flag is rechecked against the server. With verification and a driver
            // id, continuing requires connectivity and a token (an expired one whose refresh is
            // refused gives none: the sign-in form follows).
            if (!DriverPrefs.isDriverEmailVerified()) {
                fetchCredentials()
            } else if (DriverPrefs.hasDriverId()) {
                val status = StatusLiveData.getInstance().value!!
                if (status.isInternetConnected && JwtManager.getToken() == null) {
                    view?.showLockScreen()
                } else if (status.isInternetConnected) {
                    onAuthorized()
                } else {
                    view?.cancelFlow()
                }
            } else {
                view?.openProfileEditor()
            }
        } else {
            showLock()
        }
    }

    /**
     * Null demographics pass null for all three stored fields.
     */
    private fun saveDemographic(demographics: DriverProfile2.Demographics?) {
        DriverPrefs.setDriverFirstName(demographics?.firstName)
        DriverPrefs.setDriverLastName(demographics?.lastName)
        DriverPrefs.setDriverPhone(demographics?.phone)
    }

    /**
     * Destroys any earlier Lock before building a new one, so at most one is held at a time, then
     * hands the new Lock's intent to the view to launch.
     */
    private fun showLock() {
        val provider = lockProvider!!.lock
        lock?.onDestroy(ServiceLocator.context)
        // The lock is kept so release() can call onDestroy on it.
        lock = provider.build(ServiceLocator.context)
        view?.launchIntent(lock!!.newIntent(ServiceLocator.context))
    }

    /**
     * Saves the email and verified flag first. An unverified profile opens verification with code
     * 102, which handleResult later receives.
     */
    override fun onAuthSuccess(userProfile: com.auth0.android.result.UserProfile) {
        DriverPrefs.setDriverEmail(userProfile.getEmail())
        DriverPrefs.setDriverEmailVerified(userProfile.isEmailVerified())

        if (!userProfile.isEmailVerified()) {
            view?.openEmailVerification(userProfile.getEmail(), 102)
        } else {
            // TextUtils.isEmpty treats both null and "" as missing, and either sends the driver to
            // the profile editor. Any other value is stored as the driver id before onAuthorized.
            val driverId = userProfile.getExtraInfo()["https://www.taxitronic.org/mdid"] as String?
            if (TextUtils.isEmpty(driverId)) {
                view?.openProfileEditor()
            } else {
                DriverPrefs.setDriverId(driverId!!)
                onAuthorized()
            }
        }
    }

    /**
     * Handles logout's vehicle lookup. A detail list replaces the controller's vehicles and ends
     * the flow. Otherwise the server's error text, or a default message, is shown with Retry and
     * Cancel.
     */
    private val callback: ResultCallback2<VehiclesDto?> = object : ResultCallback2<VehiclesDto?> {
        override fun onSuccess(responseMessages: VehiclesDto?) {
            view?.hideDialog()
            // Any detail list, even an empty one, ends the flow.
            if (responseMessages?.vehicleListResult?.detailList != null) {
                val vehicles = ArrayList<VehicleModel>()
                for (iter in responseMessages.vehicleListResult!!.detailList!!) {
                    vehicles.add(VehicleModel(iter.imsi, iter.plate))
                }
                ServiceLocator.controller.setItems(vehicles)
                view?.cancelFlow()
                return
            }

            // Example: a result whose error is "X" shows "X", while a null response or a null
            // error uses the loading_vehicles_error string.
            val message = if ((responseMessages?.vehicleListResult?.error != null)) responseMessages.vehicleListResult?.error else ServiceLocator.context.getString(R.string.loading_vehicles_error)
            view?.showAlertDialog(message ?: "",
                    ServiceLocator.context.getString(R.string.retry), object: com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                    logout()
                }
            },
            ServiceLocator.context.getString(R.string.cancel),
            object : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                    view?.cancelFlow()
                }
            })
        }

        // A failed request goes to verifyAccess, whose Retry calls logout again. The cycle repeats
        // until the controller is active, the driver is online, or the user cancels.
        override fun onError(message: String) {
            view?.hideDialog()
            verifyAccess()
        }

    }

}
