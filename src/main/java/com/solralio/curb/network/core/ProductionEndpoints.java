package com.solralio.curb.network.core;

/**
 * Production endpoint set. Retry and logging flags come from DefaultConfig. Every URL ends with
 * "/" so relative API paths resolve beneath it.
 */
public class ProductionEndpoints extends DefaultConfig {

    @Override
    public String getEventsUrl() {
        return "https://api.taxiservice.example/events/";
    }

    @Override
    public String getTaxitronicUrl() {
        return "https://api.meterservice.example/";
    }

    @Override
    public String getAuthUrl() {
        return "https://api.taxiservice.example/auth/";
    }

    @Override
    public String getChatUrl() {
        return "https://chat-api.taxiservice-web.example/";
    }

    @Override
    public String getW2rUrl() {
        return "https://api.taxiservice.example/w2r/";
    }

    @Override
    public String getAuth0Url() {
        return "https://driver-login.example/";
    }

    @Override
    public String getWebApiUrl() {
        return "https://webapi.taxiservice-web.example/";
    }
}
