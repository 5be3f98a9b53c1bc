/*
 * Flattens an LBS campaign and one of its locations into a single geofence record. Builder takes
 * the campaign-wide values (names, type, coupon, radius) from the LBSDatum and the per-location
 * values (name, coordinates, priority) from the LocationList. A campaign with several locations
 * therefore yields one model per location, and all of them share one radius and coupon.
 * getGeofenceId joins the two names into the key the fence is registered under.
 */
package com.torlanix.data.model.o2o;

import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;

/**
 * One geofence: a location of an LBS campaign together with what the campaign shows on entering.
 */
public class O2OLBSGeoModel {

    private String LbsName;
    private String LocationName;
    private String GeoName;
    private String Type;
    private int CouponId;
    private double Latitude;
    private double Longitude;
    private float Radius;
    private int Priority;

    /**
     * The geofence of one location of the campaign.
     */
    public static O2OLBSGeoModel Builder(LocationList locationList, LBSDatum datum) {
        // The fields are private and have no setters, so outside parsing this factory is the one
        // place that fills them.
        O2OLBSGeoModel model = new O2OLBSGeoModel();
        model.LbsName = datum.getLbsName();
        model.GeoName = datum.getGeoName();
        model.Type = datum.getType();
        model.CouponId = datum.getCouponId();
        model.Radius = datum.getRadius();
        model.LocationName = locationList.getLocationName();
        model.Latitude = locationList.getLatitude();
        model.Longitude = locationList.getLongitude();
        model.Priority = locationList.getPriority();
        return model;
    }

    public String getLbsName() {
        return LbsName;
    }

    public String getLocationName() {
        return LocationName;
    }

    public String getGeoName() {
        return GeoName;
    }

    public String getType() {
        return Type;
    }

    public int getCouponId() {
        return CouponId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public float getRadius() {
        return Radius;
    }

    public int getPriority() {
        return Priority;
    }

    /**
     * The id its geofence is registered under: campaign and location name.
     */
    public String getGeofenceId() {
        // For example, campaign Spring and location Main give Spring/Main. Two locations of one
        // campaign with the same name produce the same id, and a null name shows up as the text
        // null.
        return LbsName + "/" + LocationName;
    }
}
