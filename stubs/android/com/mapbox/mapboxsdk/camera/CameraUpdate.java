// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Either a centre, or bounds with their padding (left, top, right, bottom) in pixels.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(LatLng target, LatLngBounds bounds, int[] padding) {
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Null for a bounds update.
     */
    public LatLng getTarget() {
        return target;
    }

    /**
     * Null for a centre update.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int[] getPadding() {
        return padding;
    }
}
