/*
 * Implements AppConfig by reading each value from Android string resources on every call, with
 * nothing cached, while the token comes from JwtManager instead.
 */
package com.solralio.curb.config

import app.core2.AppConfig
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import app.base.BaseApplication
import app.jwt.JwtManager

/**
 * Supplies configuration values read from the app's string resources.
 */
class ResourceConfig : AppConfig {

    override fun getAuth0Scheme(): String =
        CurbApp.getAppContext().getString(R.string.com_auth0_scheme)

    override fun getAuth0ClientId(): String =
        CurbApp.getAppContext().getString(R.string.com_auth0_client_id)

    override fun getPrivacyPolicyUrl(): String =
        CurbApp.getAppContext().getString(R.string.privacy_policy_url)

    override fun getTosUrl(): String =
        CurbApp.getAppContext().getString(R.string.tos_url)

    override fun getFileProviderAuthority(): String =
        CurbApp.getAppContext().getString(R.string.authority_fileprovider)

    override fun getMapboxAccessToken(): String =
        CurbApp.getAppContext().getString(R.string.mapbox_access_token)

    /**
     * Unlike the getters above, the two eFleet values resolve through BaseApplication's context
     * rather than CurbApp's.
     */
    override fun getEfleetApiToken(): String =
        BaseApplication.getContext().getString(R.string.efleet_api_token)

    override fun getEfleetApiKey(): String =
        BaseApplication.getContext().getString(R.string.efleet_api_key)

    /**
     * Returns whatever JwtManager currently holds, so it may be null, and callers must handle a
     * missing token.
     */
    override fun getToken(): String? = JwtManager.getToken()
}
