// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
            int paddingRight, int paddingBottom) {
        return new CameraUpdate(null, bounds,
                new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom});
    }
}
