package app.pos.e285.device

import android.content.Context
import app.pos.e285.E285Device
import app.pos.e285.Settings
import com.quarera.mpos.payment.api.config.EnvironmentConfig
import com.quarera.mpos.payment.api.device.Device
import com.quarera.mpos.payment.api.device.DeviceProvider
import com.quarera.network.auth.AuthDataSource

class E285DeviceProvider : DeviceProvider<E285Settings> {

    /**
     * The eFleet settings stand in for the host credentials: the API key and token as merchant
     * number and secret, the driver's number as terminal number (the reader reads it as a decimal
     * and reports it as the result's user, as the trip log reads the driver id as a number) and the
     * vehicle's id (its imsi, text) as the device key number.
     */
    override fun getDevice(context: Context, auth: AuthDataSource, config: EnvironmentConfig, params: E285Settings): Device =
        E285Device(
            context, auth,
            Settings(
                isTestMode = params.isDemoMode,
                merchantNo = params.apiKey,
                accessSecret = params.apiToken,
                name = params.driverName,
                imei = params.vehicleId,
                terminalNo = params.driverId,
                tmkKeyNo = params.vehicleId
            )
        )
}
