// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Holds the access token and the application context the maps are created under.
 */
public final class Mapbox {
    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}
