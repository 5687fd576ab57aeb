package com.solralio.curb.driverinfo

import app.driver.DriverInfo
import app.trip.session.RideMode
import app.sdk.onboarding.DriverHelper
import app.core2.RegulationMode

/**
 * Every getter reads DriverHelper at call time and nothing is cached. Returned values follow
 * whatever onboarding last stored.
 */
class DriverInfoAdapter : DriverInfo {
    override fun getApiKey(): String {
        return DriverHelper.getDriverId()
    }

    override fun getToken(): String {
        return DriverHelper.getDriverRegion()
    }

    override fun getMarket(): RideMode {
        // Only the three known account types map to a RideMode. Any other value throws, naming the
        // type in the message.
        return when(DriverHelper.getDriverAccountType()){
            RegulationMode.REGULATED_EDITABLE -> RideMode.REGULATED_EDITABLE
            RegulationMode.REGULATED_READ_ONLY -> RideMode.REGULATED_READ_ONLY
            RegulationMode.UNREGULATED -> RideMode.UNREGULATED
            else -> throw Exception("Unknown onboarding driver account type: ${DriverHelper.getDriverAccountType()}")
        }
    }

    override fun getMasterDriverId(): String {
        return DriverHelper.getTaxiLicenseId()
    }

    override fun getMarketId(): String {
        return DriverHelper.getUserPhone()
    }

    override fun getCompanyId(): String {
        return DriverHelper.getServiceType()
    }

    override fun getDeviceId(): String {
        return DriverHelper.getUserLastName()
    }

    override fun getIsOnline(): Boolean {
        return DriverHelper.isDriverCompanion()
    }

    override fun getVersion(): String {
        return DriverHelper.getEmail()
    }

    override fun getAwsEndpoint(): String {
        return DriverHelper.getUserFirstName()
    }
}
