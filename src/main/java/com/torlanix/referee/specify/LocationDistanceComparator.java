/*
 * Compares two stores by their distance in meters from a fixed point, as Location.distanceBetween
 * computes it.
 */
package com.torlanix.referee.specify;

import android.location.Location;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.Comparator;

/**
 * Orders stores by their distance from a point, nearest first.
 */
class LocationDistanceComparator implements Comparator<RefereeLocationListInfo> {

    private final double latitude;
    private final double longitude;

    LocationDistanceComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compare(RefereeLocationListInfo a, RefereeLocationListInfo b) {
        // Both distances are worked out again on each comparison and are not cached.
        return Float.compare(distanceTo(a), distanceTo(b));
    }

    private float distanceTo(RefereeLocationListInfo store) {
        float[] result = new float[1];
        // distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(latitude, longitude, store.Latitude, store.Longitude, result);
        return result[0];
    }
}
