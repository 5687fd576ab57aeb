// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

/**
 * Draws a solid background and one solid mark for the point of each symbol layer's source, placed
 * by the camera: bounds fill the view less their padding; a centre sits in the middle of the view,
 * which then spans {@link #CENTRE_SPAN_DEGREES} of longitude.
 */
public class MapView extends FrameLayout {
    private static final double CENTRE_SPAN_DEGREES = 0.05;

    private final MapboxMap map = new MapboxMap(this);
    private final Paint background = new Paint();
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        background.setColor(Color.rgb(0x34, 0x33, 0x32));
        mark.setColor(Color.rgb(0xF2, 0xB1, 0x34));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    // The lifecycle calls below drive the real SDK's renderer, which is not rebuilt here.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Calls back on the main looper, never from within this call.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), background);
        Style style = map.getStyle();
        CameraUpdate camera = map.getCamera();
        if (style == null || camera == null) {
            return;
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (SymbolLayer layer : style.getLayers()) {
            GeoJsonSource source = style.getSource(layer.getSourceId());
            if (source == null || !(source.getFeature().geometry() instanceof Point)) {
                continue;
            }
            Point point = (Point) source.getFeature().geometry();
            float[] xy = project(camera, point.latitude(), point.longitude());
            canvas.drawCircle(xy[0], xy[1], radius, mark);
        }
    }

    private float[] project(CameraUpdate camera, double lat, double lon) {
        LatLngBounds bounds = camera.getBounds();
        if (bounds != null) {
            int[] padding = camera.getPadding();
            float left = padding[0];
            float top = padding[1];
            float width = getWidth() - padding[0] - padding[2];
            float height = getHeight() - padding[1] - padding[3];
            double lonSpan = bounds.getLonEast() - bounds.getLonWest();
            double latSpan = bounds.getLatNorth() - bounds.getLatSouth();
            float x = left + (lonSpan == 0 ? width / 2 : (float) ((lon - bounds.getLonWest()) / lonSpan * width));
            float y = top + (latSpan == 0 ? height / 2 : (float) ((bounds.getLatNorth() - lat) / latSpan * height));
            return new float[] {x, y};
        }
        LatLng target = camera.getTarget();
        double pixelsPerDegree = getWidth() / CENTRE_SPAN_DEGREES;
        float x = getWidth() / 2f + (float) ((lon - target.getLongitude()) * pixelsPerDegree);
        float y = getHeight() / 2f - (float) ((lat - target.getLatitude()) * pixelsPerDegree);
        return new float[] {x, y};
    }
}
