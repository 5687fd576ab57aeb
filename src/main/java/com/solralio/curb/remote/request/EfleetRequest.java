/*
 * Posts service agreements for the driver, reading the driver id from DriverPrefs when the call is
 * created rather than at construction.
 */
package com.solralio.curb.remote.request;

import app.core2.DriverPrefs;

import com.solralio.curb.remote.api.DriverApi;

import retrofit2.Call;

public class EfleetRequest extends EfleetBaseRequest<Object> {
    @Override
    protected Call<Object> createCall(DriverApi adapter) {
        return adapter.postServiceAgreements(apiKey, apiToken, DriverPrefs.getDriverId());
    }
}
