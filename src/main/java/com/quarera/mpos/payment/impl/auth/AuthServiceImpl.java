/*
 * Obtains and renews the access and refresh tokens from the initialization backend and keeps them
 * in the shared TokenStorage. initialize builds a payload from PaymentSdk's environment config,
 * the device Android ID and a scope name, sends an InitializeRequest, and stores both tokens
 * before signalling success. refreshToken sends a RefreshRequest synchronously;
 * RefreshResultCallback records in a shared flag whether storeTokens saved a new pair, and the
 * method returns the new access token or null.
 */
package com.quarera.mpos.payment.impl.auth;

import android.content.Context;
import android.provider.Settings;

import com.quarera.mpos.payment.api.config.EnvironmentConfig;
import com.quarera.mpos.payment.api.connector.TokenScope;
import com.quarera.mpos.payment.impl.PaymentSdk;
import com.quarera.mpos.payment.impl.network.dto.InitializeResultDto;
import com.quarera.mpos.payment.impl.network.dto.RefreshResultDto;
import com.quarera.mpos.payment.impl.network.payload.InitializePayload;
import com.quarera.mpos.payment.impl.network.payload.RefreshPayload;
import com.quarera.mpos.payment.impl.network.request.InitializeRequest;
import com.quarera.mpos.payment.impl.network.request.RefreshRequest;
import com.quarera.mpos.payment.impl.storage.TokenStorage;
import com.quarera.network.ApiFailure;
import com.quarera.network.LogsLevel;
import com.quarera.network.ResultCallback;
import com.quarera.network.impl.NetworkRequest;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public class AuthServiceImpl implements AuthService {
    /**
     * The storage is resolved on first getStorage call, through DefaultStorageProvider, and then
     * held; if PaymentSdk.storage is reassigned later, this instance does not see the change.
     */
    public final Lazy storage = LazyKt.lazy(DefaultStorageProvider.INSTANCE);

    public final TokenStorage getStorage() {
        return (TokenStorage) storage.getValue();
    }

    @Override
    public void initialize(@NotNull String initializationToken, @NotNull TokenScope scope, @NotNull final ResultCallback<Unit> callback) {
        // The context and config come from PaymentSdk's static fields; if either is still null,
        // the calls below throw before any request is built.
        PaymentSdk sdk = PaymentSdk.INSTANCE;
        Context applicationContext = sdk.getApplicationContext();
        EnvironmentConfig environmentConfig = sdk.getEnvironmentConfig();
        String efleetApiKey = environmentConfig.getEfleetApiKey();
        String efleetApiToken = environmentConfig.getEfleetApiToken();

        // The device's Android ID serves as the payment SDK id
        String paymentSdkId = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
        // The scope is mapped by declaration position: the first TokenScope constant becomes
        // "payment" and the second "device". Any further constant throws
        // NoWhenBranchMatchedException before a request is sent.
        String scopeName;
        switch (scope.ordinal()) {
            case 0:
                scopeName = "payment";
                break;
            case 1:
                scopeName = "device";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String backendUrl = environmentConfig.getInitializationBackendUrl();
        // A debuggable environment gets full network logging; every other environment gets the
        // reduced level.
        LogsLevel logsLevel = environmentConfig.getDebuggable() ? LogsLevel.FULL : LogsLevel.LESS;
        final InitializePayload payload = new InitializePayload(efleetApiKey, efleetApiToken, initializationToken, paymentSdkId,
                scopeName, backendUrl, logsLevel);
        // This callback wraps the caller's so that tokens are persisted before the caller hears of
        // success.
        final ResultCallback<InitializeResultDto> origCallback = new ResultCallback<InitializeResultDto>() {
            @Override
            public void onSuccess(InitializeResultDto result) {
                AuthServiceImpl authService = AuthServiceImpl.this;
                ResultCallback<Unit> initCallback = callback;
                // A null body is reported with the same "Bad initialize response" failure as a
                // body missing a token, so the caller cannot tell the two apart.
                if (result == null) {
                    initCallback.onError(new ApiFailure.Generic("Bad initialize response"));
                    return;
                }
                if (result.getAccessToken() == null || result.getRefreshToken() == null) {
                    initCallback.onError(new ApiFailure.Generic("Bad initialize response"));
                    return;
                }
                // Both tokens are written before onSuccess, so code running in the caller's
                // callback can already read them from storage.
                authService.getStorage().setAccessToken(result.getAccessToken());
                authService.getStorage().setRefreshToken(result.getRefreshToken());
                initCallback.onSuccess(Unit.INSTANCE);
            }

            @Override
            public void onError(@NotNull ApiFailure failure) {
                // Network or API failures pass through unchanged, and storage is not touched, so
                // any earlier tokens remain.
                callback.onError(failure);
            }
        };

        new InitializeRequest(payload, origCallback).execute();
    }

    @Override
    public String getToken() {
        // Returns the stored access token as is, without checking expiry or triggering a refresh;
        // this is null when nothing has been stored.
        return this.getStorage().getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        return this.getStorage().getRefreshToken();
    }

    @Override
    public void clearTokens() {
        this.getStorage().clearTokens();
    }

    @Override
    public String refreshToken() {
        // The flag starts false, and it becomes true only when the callback stores a complete
        // token pair.
        final Ref.BooleanRef success = new Ref.BooleanRef();
        ResultCallback<RefreshResultDto> refreshTokenCallback = new RefreshResultCallback(success, this);
        String refreshToken = this.getStorage().getRefreshToken();
        // Without a stored refresh token, no request is made: the callback's onError leaves the
        // flag false, so the method returns null.
        if (refreshToken == null) {
            refreshTokenCallback.onError(new ApiFailure.Generic("Unknown refresh token"));
        } else {
            PaymentSdk sdk = PaymentSdk.INSTANCE;
            EnvironmentConfig environmentConfig = sdk.getEnvironmentConfig();
            RefreshPayload refreshPayload = new RefreshPayload(environmentConfig.getEfleetApiKey(), environmentConfig.getEfleetApiToken(),
                    refreshToken, environmentConfig.getInitializationBackendUrl(),
                    environmentConfig.getDebuggable() ? LogsLevel.FULL : LogsLevel.LESS);
            NetworkRequest<RefreshResultDto> request = new RefreshRequest(refreshPayload, refreshTokenCallback);
            // Run synchronously so the outcome is known before returning
            request.setAsynchronously(false);
            request.execute();
        }
        // Example: if the response carries both tokens, the flag is true and the freshly stored
        // access token is read back; on a failure or a partial response, null is returned and the
        // previously stored tokens are left in place.
        return success.element ? this.getStorage().getAccessToken() : null;
    }

    /**
     * Returns true only when the result and both of its tokens are non-null; a response with one
     * token missing writes nothing, so storage never holds a mismatched pair.
     */
    public static final boolean storeTokens(AuthServiceImpl authService, RefreshResultDto refreshResult) {
        if (refreshResult != null) {
            String accessToken = refreshResult.getAccessToken();
            String refreshToken = refreshResult.getRefreshToken();
            if ((accessToken != null) && (refreshToken != null)) {
                authService.getStorage().setAccessToken(accessToken);
                authService.getStorage().setRefreshToken(refreshToken);
                return true;
            }
        }
        return false;
    }
}
