package com.torlanix.data.model.newo2o;

/**
 * Response of the store list requests by city, by area and overseas.
 */
public class LocationListByCityRoot {

    private LocationListDatum Data;

    public LocationListDatum getDatum() {
        return Data;
    }
}
