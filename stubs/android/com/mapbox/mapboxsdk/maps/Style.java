// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded style: its URL and the sources, images and layers added to it, each kept by id.
 */
public class Style {
    private final String uri;
    private final Map<String, GeoJsonSource> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private final Map<String, SymbolLayer> layers = new LinkedHashMap<>();

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addSource(GeoJsonSource source) {
        sources.put(source.getId(), source);
    }

    public GeoJsonSource getSource(String id) {
        return sources.get(id);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addLayer(SymbolLayer layer) {
        layers.put(layer.getId(), layer);
    }

    public SymbolLayer getLayer(String id) {
        return layers.get(id);
    }

    public List<SymbolLayer> getLayers() {
        return new ArrayList<>(layers.values());
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
