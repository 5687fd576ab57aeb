/*
 * Starts UpcomingTripDetailsActivity under Robolectric with a pickup coordinate, and in one test a
 * dropoff coordinate too, as intent extras. It then reads the activity's map and checks which
 * marker sources its style holds and where its camera was sent. Before each test, setUp empties
 * the process-wide driver status field by reflection and initialises it again, so each activity
 * observes a status set up in that test. start drains the main looper after create and again after
 * getMapAsync, so work posted by either step has run before the map is read.
 */
package com.solralio.curb.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.history.activity.UpcomingTripDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.base.BaseApplication;
import app.driver.status.StatusLiveData;

/**
 * The upcoming-trip map shows a marker per known end of the trip and frames them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpcomingTripDetailsActivityTest {

    private static final LatLng PICKUP = new LatLng(40.75, -73.99);
    private static final LatLng DROPOFF = new LatLng(40.70, -73.95);

    @Before
    public void setUp() throws Exception {
        // BaseActivity observes the driver status, which is created once per process.
        Field status = StatusLiveData.class.getDeclaredField("instance");
        // The field is private and static, so it is made accessible first and then set with a null
        // target object; init then runs against an empty field instead of one left by an earlier
        // test.
        status.setAccessible(true);
        status.set(null, null);
        StatusLiveData.init(ApplicationProvider.getApplicationContext());
    }

    private MapboxMap start(Intent intent) {
        UpcomingTripDetailsActivity activity =
                Robolectric.buildActivity(UpcomingTripDetailsActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final; it stays null if the callback never runs.
        MapboxMap[] map = new MapboxMap[1];
        activity.<MapView>findViewById(R.id.mapView).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Intent intent() {
        return new Intent(ApplicationProvider.getApplicationContext(), UpcomingTripDetailsActivity.class)
                .putExtra("pickup_latlng", PICKUP);
    }

    @Test
    public void pickupAndDropoffAreMarkedAndFramed() {
        MapboxMap map = start(intent().putExtra("dropoff_latlng", DROPOFF));

        Style style = map.getStyle();
        assertNotNull(style.getSource("pickup-marker-source"));
        assertNotNull(style.getSource("dropoff-marker-source"));
        // With both ends known the camera is framed by bounds. North and east come from the larger
        // latitude 40.75 and longitude -73.95, and south and west from 40.70 and -73.99, so the
        // pickup is the north-west corner and the dropoff the south-east; a delta of 0 asks for
        // exact values.
        CameraUpdate camera = map.getCamera();
        LatLngBounds bounds = camera.getBounds();
        assertEquals(40.75, bounds.getLatNorth(), 0);
        assertEquals(40.70, bounds.getLatSouth(), 0);
        assertEquals(-73.95, bounds.getLonEast(), 0);
        assertEquals(-73.99, bounds.getLonWest(), 0);
        int padding = ApplicationProvider.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.map_bounds_padding);
        int top = ApplicationProvider.getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.map_bounds_padding_top);
        // Mapbox orders padding left, top, right, bottom, so index 1 must equal the top dimension
        // and index 0 the general one.
        assertEquals(top, camera.getPadding()[1]);
        assertEquals(padding, camera.getPadding()[0]);
    }

    @Test
    public void pickupAloneIsCentred() {
        MapboxMap map = start(intent());

        assertNotNull(map.getStyle().getSource("pickup-marker-source"));
        // Without a dropoff extra no dropoff source is added.
        assertNull(map.getStyle().getSource("dropoff-marker-source"));
        // A lone pickup gives a camera target at the pickup itself rather than bounds.
        LatLng target = map.getCamera().getTarget();
        assertEquals(40.75, target.getLatitude(), 0);
        assertEquals(-73.99, target.getLongitude(), 0);
    }
}
