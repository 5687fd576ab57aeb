package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.DeviceRepository;

/**
 * Stand-in for the vendor SDK's DeviceRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: every registration fails.
 */
public class DeviceRepositoryImpl implements DeviceRepository {

    private static final String REFUSED = "The licence server refused the registration";

    private String errorMessage;

    public DeviceRepositoryImpl() {
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void register(String user, String password, String deviceData, Context context) {
        errorMessage = REFUSED;
    }

    @Override
    public void registerQuanetro(String user, String password, String deviceData, Context context) {
        errorMessage = REFUSED;
    }
}
