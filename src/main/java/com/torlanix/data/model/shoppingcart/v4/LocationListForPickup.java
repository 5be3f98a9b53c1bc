package com.torlanix.data.model.shoppingcart.v4;

/**
 * Response with one page of the stores an order can be picked up at.
 */
public class LocationListForPickup {
    private String ReturnCode;
    private LocationListForPickUpData LocationListForPickUpData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public LocationListForPickUpData getLocationListForPickUpData() {
        return LocationListForPickUpData;
    }
}
