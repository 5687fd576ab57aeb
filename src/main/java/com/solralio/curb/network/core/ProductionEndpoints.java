/*
 * Returns fixed production URLs, one per backend service, for a config built on DefaultConfig; the
 * class stays abstract, so only a concrete subclass can be instantiated.
 */
package com.solralio.curb.network.core;

import com.solralio.curb.config.BackendUrl;

/**
 * Production endpoint set. Retry and logging flags come from DefaultConfig. Every URL ends with
 * "/" so relative API paths resolve beneath it, and goes through BackendUrl.
 */
public abstract class ProductionEndpoints extends DefaultConfig {

    @Override
    public String getEventsUrl() {
        // Same host as the auth and w2r URLs, told apart only by path prefix, so Retrofit paths
        // must stay relative (no leading slash) to keep that prefix.
        return BackendUrl.of("https://api.taxiservice.example/events/");
    }

    @Override
    public String getTaxitronicUrl() {
        return BackendUrl.of("https://api.meterservice.example/");
    }

    /**
     * ApiRequest.getBaseUrl returns this value, so any request that does not override it builds
     * its service against this auth URL.
     */
    @Override
    public String getAuthUrl() {
        return BackendUrl.of("https://api.taxiservice.example/auth/");
    }

    @Override
    public String getChatUrl() {
        return BackendUrl.of("https://chat-api.taxiservice-web.example/");
    }

    @Override
    public String getW2rUrl() {
        return BackendUrl.of("https://api.taxiservice.example/w2r/");
    }

    @Override
    public String getAuth0Url() {
        return BackendUrl.of("https://driver-login.example/");
    }

    @Override
    public String getWebApiUrl() {
        return BackendUrl.of("https://webapi.taxiservice-web.example/");
    }

    @Override
    public String getPubNubUrl() {
        return BackendUrl.of("https://dispatch-api.taxiservice.example/");
    }

    /**
     * Not the default for ApiRequest, which uses getAuthUrl; a request has to override getBaseUrl
     * to target this host.
     */
    @Override
    public String getBaseUrl() {
        return BackendUrl.of("https://driver-api.taxiservice.example/");
    }

    @Override
    public String getEfleetUrl() {
        return BackendUrl.of("https://efleet.taxiservice.example/");
    }

    @Override
    public String getUpcomingTripsUrl() {
        return BackendUrl.of("https://trips.taxiservice.example/");
    }

    @Override
    public String getAwsEndpoint() {
        return BackendUrl.of("https://aws-api.taxiservice.example/");
    }
}
