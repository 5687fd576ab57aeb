// Stands in for the Mapbox Maps SDK (mapbox-android-sdk); its native renderer is not rebuilt here.
package com.mapbox.mapboxsdk.geometry;

/**
 * The smallest box holding the points given to its Builder.
 */
public class LatLngBounds {
    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonWest() {
        return lonWest;
    }

    public static final class Builder {
        private double latNorth = Double.NEGATIVE_INFINITY;
        private double lonEast = Double.NEGATIVE_INFINITY;
        private double latSouth = Double.POSITIVE_INFINITY;
        private double lonWest = Double.POSITIVE_INFINITY;

        public Builder include(LatLng latLng) {
            latNorth = Math.max(latNorth, latLng.getLatitude());
            latSouth = Math.min(latSouth, latLng.getLatitude());
            lonEast = Math.max(lonEast, latLng.getLongitude());
            lonWest = Math.min(lonWest, latLng.getLongitude());
            return this;
        }

        /**
         * Builds from any number of included points: none gives infinite edges, and one gives a
         * box of zero size. The Mapbox SDK throws InvalidLatLngBoundsException for fewer than two
         * points.
         */
        public LatLngBounds build() {
            return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
        }
    }
}
