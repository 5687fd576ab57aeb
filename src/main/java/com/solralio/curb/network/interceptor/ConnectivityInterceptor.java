/*
 * Fails a request before it reaches the network when Android reports no active connection.
 */
package com.solralio.curb.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import app.base.BaseApplication;

public class ConnectivityInterceptor implements Interceptor {

    /**
     * Resolved once per interceptor from the application context; if it is null, the online check
     * is skipped and requests proceed.
     */
    protected final ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    protected boolean isOnline() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a connection that is still being set up as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if(connectivityManager != null && !isOnline()) {
            // Thrown as an IOException so Retrofit reports it through onFailure, not onResponse.
            throw new IOException("Please check your internet connection");
        }

        return chain.proceed(request);
    }
}
