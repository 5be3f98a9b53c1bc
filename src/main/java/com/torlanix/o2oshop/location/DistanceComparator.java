package com.torlanix.o2oshop.location;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

/**
 * Orders stores by their distance from an origin, nearest first.
 */
public class DistanceComparator implements Comparator<LocationListDataList> {

    private double originLatitude;
    private double originLongitude;

    public void setOrigin(double latitude, double longitude) {
        this.originLatitude = latitude;
        this.originLongitude = longitude;
    }

    /**
     * The distance of the store from the origin, in metres.
     */
    public float distanceTo(LocationListDataList store) {
        float[] results = new float[1];
        Location.distanceBetween(originLatitude, originLongitude, store.getLatitude(), store.getLongitude(), results);
        return results[0];
    }

    @Override
    public int compare(LocationListDataList a, LocationListDataList b) {
        return Float.compare(distanceTo(a), distanceTo(b));
    }
}
