/*
 * Process-wide holder for SDK state, kept in public static fields. applicationContext and
 * environmentConfig must be assigned before AuthServiceImpl.initialize or refreshToken runs, or
 * those calls fail with a NullPointerException. The shared auth service and token storage are
 * created once, when the class loads.
 */
package com.quarera.mpos.payment.impl;

import android.content.Context;

import com.quarera.mpos.payment.api.config.EnvironmentConfig;
import com.quarera.mpos.payment.impl.auth.AuthService;
import com.quarera.mpos.payment.impl.auth.AuthServiceImpl;
import com.quarera.mpos.payment.impl.storage.EncryptedTokenStorage;
import com.quarera.mpos.payment.impl.storage.TokenStorage;

public final class PaymentSdk {
    public static final PaymentSdk INSTANCE = new PaymentSdk();
    public static Context applicationContext;
    public static EnvironmentConfig environmentConfig;

    public static AuthService auth = new AuthServiceImpl();
    public static TokenStorage storage = new EncryptedTokenStorage();

    /**
     * These instance getters read the static fields, so INSTANCE and any other instance always see
     * the same values.
     */
    public final Context getApplicationContext() {
        return applicationContext;
    }

    public final EnvironmentConfig getEnvironmentConfig() {
        return environmentConfig;
    }
}
