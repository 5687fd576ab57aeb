/*
 * Exposes values stored in DriverPrefs through the DriverInfo interface, which AppInitializer
 * wraps in DriverSession.
 */
package com.solralio.curb.driverinfo

import app.driver.DriverInfo
import app.trip.session.RideMode
import app.core2.DriverPrefs
import app.core2.RegulationMode

/**
 * Every getter reads DriverPrefs at call time and nothing is cached. Returned values follow
 * whatever onboarding last stored.
 */
class DriverInfoAdapter : DriverInfo {
    /**
     * Interface names and the DriverPrefs values they return differ. For example, getToken yields
     * the stored region and getDeviceId yields the driver's last name, and callers receive exactly
     * these values.
     */
    override fun getApiKey(): String {
        return DriverPrefs.getDriverId()
    }

    override fun getToken(): String {
        return DriverPrefs.getRegion()
    }

    /**
     * Maps each of the three stored RegulationMode values to the RideMode of the same name. Any
     * other stored value throws an Exception naming it. OnboardingPresenter.onRegionResolved
     * stores this value through resolveAccountType.
     */
    override fun getMarket(): RideMode {
        return when(DriverPrefs.getDriverAccountType()){
            RegulationMode.REGULATED_EDITABLE -> RideMode.REGULATED_EDITABLE
            RegulationMode.REGULATED_READ_ONLY -> RideMode.REGULATED_READ_ONLY
            RegulationMode.UNREGULATED -> RideMode.UNREGULATED
            else -> throw Exception("Unknown onboarding driver account type: ${DriverPrefs.getDriverAccountType()}")
        }
    }

    override fun getMasterDriverId(): String {
        return DriverPrefs.getTaxiLicenseId()
    }

    override fun getMarketId(): String {
        return DriverPrefs.getDriverPhone()
    }

    override fun getCompanyId(): String {
        return DriverPrefs.getDriverServiceType()
    }

    override fun getDeviceId(): String {
        return DriverPrefs.getDriverLastName()
    }

    override fun isOnline(): Boolean {
        return DriverPrefs.isDriverCompanion()
    }

    override fun getVersion(): String {
        return DriverPrefs.getDriverEmail()
    }

    override fun getAwsEndpoint(): String {
        return DriverPrefs.getDriverFirstName()
    }
}
