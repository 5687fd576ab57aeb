package com.quarera.onboarding.ui.auth

import app.CurbLogger
import app.core2.DriverPrefs
import app.core2.RegulationMode
import app.api.model.DispatchRegionResponse
import app.api.model.DriverResponse
import app.api.model.PaymentMethodsDto
import app.enrollment.repository.EnrollmentRepository
import app.enrollment.repository.PaymentHelper
import app.booking.flow.ApiRequests
import com.solralio.curb.network.core.ResultCallback2

/**
 * After authorization, payment settings are loaded first and driver info second. On region
 * resolution, the regulation flags are stored and the driver is routed.
 */
internal class OnboardingPresenter(view: AuthView) : AuthPresenter(view) {

    private val view2: AuthView? = view

    override fun onAuthorized() {
        // fetchDriverInfo runs on both success and error, so a failed settings request only leaves
        // the document statuses as they were. Onboarding continues either way.
        ApiRequests.fetchSettings(object : ResultCallback2<PaymentMethodsDto?> {
            override fun onSuccess(response: PaymentMethodsDto?) {
                // A null response or a null paymentMethods list skips both status updates, so
                // earlier values stay in EnrollmentRepository.
                if (response?.paymentMethods != null) {
                    EnrollmentRepository.getInstance().setPrimaryDocStatus(PaymentHelper.findAchMethod(response))
                    EnrollmentRepository.getInstance().setSecondaryDocStatus(PaymentHelper.findDebitCardMethod(response))
                }
                fetchDriverInfo()
            }

            override fun onError(error: String) {
                CurbLogger.log("Failed to load payment options: $error")
                fetchDriverInfo()
            }
        })

    }

    override fun onRegionResolved(
        dispatchRegion: DispatchRegionResponse.DispatchRegion,
        status: Int,
        driverInfoDto: DriverResponse
    ) {
        // serviceTypes must be non-null and non-empty, or these lines throw. Only the first
        // service type decides regulation, read-only and service name.
        val isRegulated = dispatchRegion.serviceTypes!![0].regulated == 1
        val isReadOnly = dispatchRegion.serviceTypes!![0].driverReadOnly == 1
        DriverPrefs.setDriverRegulated(isRegulated)
        DriverPrefs.setDriverReadOnly(isReadOnly)
        // The account type is stored here because the routing check below reads it back from
        // DriverPrefs.
        DriverPrefs.setDriverAccountType(
            DriverPrefs.resolveAccountType(isRegulated, isReadOnly)
        )
        DriverPrefs.setDriverServiceType(dispatchRegion.serviceTypes!![0].serviceTypeName)

        // Drivers that have outstanding onboarding steps should only have access to the profile editor.
        // read-only drivers should never have access to the profile editor.
        if (status >= 100 || DriverPrefs.getDriverAccountType() == RegulationMode.REGULATED_READ_ONLY) {
            // The taxi license is stored before verifyAccess runs. This branch is taken when
            // status is 100 or more, or the account is regulated read-only.
            onNoDispatchRegion(driverInfoDto)
            verifyAccess()
        } else {
            view2?.openProfileEditor()
        }
    }

    /**
     * Registration restarts the same settings and driver-info sequence as a fresh authorization.
     */
    override fun onRegistrationRequired() {
        this.onAuthorized()
    }

    override fun onDriverInfoLoaded(driverInfoDto: DriverResponse) {}

    override fun onNoDispatchRegion(driverInfoDto: DriverResponse?) {
        // set the taxi license from the driver's licenses
        if (driverInfoDto != null) {
            val licenses = driverInfoDto.driver.licenses
            if (!licenses.isNullOrEmpty()) {
                // Every license is checked, with a case-insensitive type match. If several are
                // "taxi", the last one wins. With no match, the stored taxi license is left
                // unchanged.
                for (driversLicense in driverInfoDto.driver.licenses) {
                    if (driversLicense.type.equals("taxi", ignoreCase = true)) {
                        DriverPrefs.setTaxiLicenseId(driversLicense.license)
                    }
                }
            }
        }
    }

}
