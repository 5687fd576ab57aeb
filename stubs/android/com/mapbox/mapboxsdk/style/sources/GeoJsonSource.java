// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;

public class GeoJsonSource {
    private final String id;
    private final Feature feature;

    public GeoJsonSource(String id, Feature feature) {
        this.id = id;
        this.feature = feature;
    }

    public String getId() {
        return id;
    }

    public Feature getFeature() {
        return feature;
    }
}
