/*
 * Adapts the network client's Logger interface to the SDK log by forwarding each message, with or
 * without a throwable, to MPOSLog.INSTANCE unchanged.
 */
package com.quarera.mpos.payment.impl;

import com.quarera.mpos.payment.api.logger.MPOSLog;
import com.quarera.network.ApiClient;

import org.jetbrains.annotations.NotNull;

public final class PaymentApiLogger implements ApiClient.Logger {

    @Override
    public void log(@NotNull String message) {
        MPOSLog.INSTANCE.log(message);
    }

    @Override
    public void log(@NotNull String message, @NotNull Throwable throwable) {
        MPOSLog.INSTANCE.log(message, throwable);
    }
}
