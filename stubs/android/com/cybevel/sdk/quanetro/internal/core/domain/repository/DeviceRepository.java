package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's DeviceRepository (com.cybevel.sdk.quanetro.internal, not in the tree). The two
 * strings of a server call are the licensing account's login and password, the pair every caller
 * passes.
 */
public interface DeviceRepository {

    /**
     * Why the last registration failed; null while none has failed.
     */
    String getErrorMessage();

    void register(String user, String password, String deviceData, Context context);

    void registerQuanetro(String user, String password, String deviceData, Context context);
}
