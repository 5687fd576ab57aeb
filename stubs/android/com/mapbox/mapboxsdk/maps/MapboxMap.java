// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraUpdate;

/**
 * The map of one MapView: its style and the camera last moved to. Changes redraw the view.
 */
public final class MapboxMap {
    private final MapView view;
    private Style style;
    private CameraUpdate camera;

    MapboxMap(MapView view) {
        this.view = view;
    }

    /**
     * Keeps the style URL and calls back with the new style; nothing is fetched.
     */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = new Style(uri);
        view.invalidate();
        callback.onStyleLoaded(style);
    }

    /**
     * Null until setStyle has run.
     */
    public Style getStyle() {
        return style;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    /**
     * The update last passed to moveCamera, or null.
     */
    public CameraUpdate getCamera() {
        return camera;
    }
}
