package com.solralio.curb.config

import app.jwt.AuthStateProvider
import com.solralio.curb.network.core.ProductionEndpoints
import com.solralio.curb.pubnub.auth.TokenProvider

class StorageProvider : ProductionEndpoints() {
    /**
     * Created once per instance, so every getTokenProvider call returns this same store.
     */
    private val store = AuthStateProvider()
    override fun getTokenProvider(): TokenProvider = store
    override fun isEnabled() = true
}
