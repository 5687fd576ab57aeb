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
     * number and secret, the driver id as the device key number and the vehicle id as terminal.
     */
    override fun getDevice(context: Context, auth: AuthDataSource, config: EnvironmentConfig, params: E285Settings): Device =
        E285Device(
            context, auth,
            Settings(
                isTestMode = params.isDemoMode,
                merchantNo = params.apiKey,
                accessSecret = params.apiToken,
                name = params.driverName,
                imei = params.driverId,
                terminalNo = params.vehicleId,
                tmkKeyNo = params.driverId
            )
        )
}
