package com.solralio.curb.network.core.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor of ApiMarker services: they carry no credentials, so the request goes out as
 * built.
 */
public final class ApiMarkerInterceptor implements Interceptor {

    public static final ApiMarkerInterceptor INSTANCE = new ApiMarkerInterceptor();

    private ApiMarkerInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
