package com.torlanix.data.model.newlbs;

/**
 * One location of an LBS campaign.
 */
public class LocationList {

    private String LocationName;
    private double Latitude;
    private double Longitude;
    private int Priority;

    public String getLocationName() {
        return LocationName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * The rank of this location among the campaign's locations; 1 comes first.
     */
    public int getPriority() {
        return Priority;
    }
}
