package com.solralio.curb.network.core;

import com.solralio.curb.pubnub.auth.TokenProvider;

/**
 * What RequestManager and the requests read from the running environment: the base URLs (each
 * ending with "/"), the token source and the retry and logging flags.
 */
public interface DispatchConfig {

    String getEventsUrl();

    String getTaxitronicUrl();

    String getAuthUrl();

    String getChatUrl();

    String getW2rUrl();

    String getAuth0Url();

    String getWebApiUrl();

    String getPubNubUrl();

    String getBaseUrl();

    String getEfleetUrl();

    String getUpcomingTripsUrl();

    String getAwsEndpoint();

    boolean isRetryEnabled();

    String getTokenKey();

    boolean isLoggingEnabled();

    int getMaxRetries();

    boolean isBodyLoggingEnabled();

    boolean isSyncMode();

    int getProtocol();

    TokenProvider getTokenProvider();

    boolean isEnabled();
}
