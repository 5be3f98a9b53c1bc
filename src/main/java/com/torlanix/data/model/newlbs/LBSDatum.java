package com.torlanix.data.model.newlbs;

import java.util.List;

/**
 * One LBS campaign: its name, the text shown on entering, what a tap opens ("location", "coupon",
 * or the shop home otherwise), the coupon it offers, the fence radius in metres, and the
 * locations it covers.
 */
public class LBSDatum {

    private String LbsName;
    private String GeoName;
    private String Type;
    private int CouponId;
    private float Radius;
    private List<LocationList> LocationLists;

    public String getLbsName() {
        return LbsName;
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

    public float getRadius() {
        return Radius;
    }

    public List<LocationList> getLocationLists() {
        return LocationLists;
    }
}
