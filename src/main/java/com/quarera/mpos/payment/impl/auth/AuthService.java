/*
 * Token lifecycle contract built on AuthDataSource: initialize exchanges an initialization token
 * for a token pair and reports through the callback, while clearTokens and getRefreshToken act on
 * the stored tokens.
 */
package com.quarera.mpos.payment.impl.auth;

import com.quarera.mpos.payment.api.connector.TokenScope;
import com.quarera.network.ResultCallback;
import com.quarera.network.auth.AuthDataSource;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public interface AuthService extends AuthDataSource {

    void initialize(
            @NotNull String initializationToken,
            @NotNull TokenScope scope,
            @NotNull ResultCallback<Unit> callback
    );

    void clearTokens();

    String getRefreshToken();
}
