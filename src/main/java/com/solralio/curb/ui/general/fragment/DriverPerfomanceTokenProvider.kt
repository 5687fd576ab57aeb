package com.solralio.curb.ui.general.fragment

import com.solralio.curb.dispatch.sdk.DispatchSDK
import com.solralio.curb.pubnub.auth.TokenProvider

/**
 * Reads the token provider from the current SDK config on every call.
 */
internal object DriverPerfomanceTokenProvider : () -> TokenProvider {
    override fun invoke(): TokenProvider {
        return DispatchSDK.get().config.tokenProvider
    }
}
