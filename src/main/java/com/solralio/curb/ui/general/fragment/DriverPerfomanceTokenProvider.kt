/*
 * Function object that reads the token provider from the RequestManager singleton's current config
 * each time it is called.
 */
package com.solralio.curb.ui.general.fragment

import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.pubnub.auth.TokenProvider

internal object DriverPerfomanceTokenProvider : () -> TokenProvider {
    override fun invoke(): TokenProvider {
        return RequestManager.getInstance().config.tokenProvider
    }
}
