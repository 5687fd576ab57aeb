/*
 * Callback for a refresh request that writes its outcome into a BooleanRef shared with
 * AuthServiceImpl.refreshToken. onSuccess sets the flag to whether storeTokens saved both tokens,
 * and onError sets it to false. The caller reads the flag right after a synchronous execute, so
 * the callback must have run by then.
 */
package com.quarera.mpos.payment.impl.auth;

import com.quarera.mpos.payment.impl.network.dto.RefreshResultDto;
import com.quarera.network.ApiFailure;
import com.quarera.network.ResultCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Ref;

public final class RefreshResultCallback implements ResultCallback<RefreshResultDto> {
    public final Ref.BooleanRef success;
    public final AuthServiceImpl authService;

    public RefreshResultCallback(Ref.BooleanRef success, AuthServiceImpl authService) {
        this.success = success;
        this.authService = authService;
    }

    @Override
    public void onSuccess(RefreshResultDto result) {
        this.success.element = AuthServiceImpl.storeTokens(this.authService, result);
    }

    @Override
    public void onError(@NotNull ApiFailure failure) {
        this.success.element = false;
    }
}
