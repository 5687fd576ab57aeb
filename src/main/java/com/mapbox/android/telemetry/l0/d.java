/*
 * Builds LocationEvent objects from Android Location fixes. c sets the state to "unknown", and d
 * truncates latitude and longitude to seven decimals and wraps longitude into the range -180 to
 * 180. Altitude and accuracy are then copied only when the Location reports them, each rounded to
 * a whole number.
 */
package com.mapbox.android.telemetry.l0;

import android.location.Location;

import com.mapbox.android.telemetry.LocationEvent;

import java.math.BigDecimal;

/**
 * Factory for {@link LocationEvent} creation
 */
public class d {

  private static void a(Location source, LocationEvent target) {
    if (source.hasAccuracy()) {
      // Math.round of a float returns an int, so accuracy is stored as a whole number, for example
      // 4.6 becomes 5.0.
      target.setAccuracy((float) Math.round(source.getAccuracy()));
    }
  }

  private static void b(Location source, LocationEvent target) {
    if (source.hasAltitude()) {
      target.setAltitude((double) Math.round(source.getAltitude()));
    }
  }

  /**
   * Creates new instance of {@link LocationEvent}
   *
   * @param location source location
   * @param sessionId session identifier
   * @return new LocationEvent instance
   */
  public static LocationEvent c(Location location, String sessionId) {
    return d(location, "unknown", sessionId);
  }

  private static LocationEvent d(Location location, String state, String sessionId) {
    double latitude = d.e(location.getLatitude());
    double longitude = d.e(location.getLongitude());
    longitude = g(longitude);

    LocationEvent locationEvent = new LocationEvent(sessionId, latitude, longitude, state);
    b(location, locationEvent);
    a(location, locationEvent);
    return locationEvent;
  }

  private static double e(double coordinate) {
    // Truncates toward zero at seven decimals, so 12.345678987 becomes 12.3456789 and
    // -12.345678987 becomes -12.3456789. new BigDecimal(double) uses the exact binary value of the
    // double.
    return new BigDecimal(coordinate).setScale(7, BigDecimal.ROUND_DOWN).doubleValue();
  }

  private static double g(double lng) {
    // Only values beyond 180 in magnitude are wrapped, so 180 and -180 themselves pass through
    // unchanged.
    if (Math.abs(lng) > 180.0) {
      lng = f(lng, -180.0, 180.0);
    }
    return lng;
  }

  private static double f(double value, double minInclusive, double maxInclusive) {
    double range = maxInclusive - minInclusive;
    // Adding range before the second modulo keeps the result non-negative for negative inputs. For
    // example, 190 gives (10 + 360) % 360 - 180 = -170, and -190 gives (-10 + 360) % 360 - 180 =
    // 170.
    return ((((value - minInclusive) % range) + range) % range) + minInclusive;
  }
}
