package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarera.core.domain.data.LocationPoint;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The congestion and toll zones are polygons; a fee applies only to points inside them. */
public class PolygonContainmentTest {

    // A square zone in lower Manhattan, corners listed counter-clockwise.
    private static final List<LocationPoint> ZONE = Arrays.asList(
            new LocationPoint(40.70, -74.02),
            new LocationPoint(40.70, -73.97),
            new LocationPoint(40.76, -73.97),
            new LocationPoint(40.76, -74.02));

    @Test
    public void pointInsideTheZoneIsInside() {
        assertTrue(PolygonContainment.INSTANCE.isInside(new LocationPoint(40.73, -74.00), ZONE, true));
    }

    @Test
    public void pointsOutsideTheZoneAreNot() {
        // North of the zone, and east of it at the same latitude.
        assertFalse(PolygonContainment.INSTANCE.isInside(new LocationPoint(40.80, -74.00), ZONE, true));
        assertFalse(PolygonContainment.INSTANCE.isInside(new LocationPoint(40.73, -73.90), ZONE, true));
    }
}
