package com.torlanix.data.model.newo2o;

/**
 * Response of the nearby store list request.
 */
public class LocationListRoot {

    private LocationListDatum Data;

    public LocationListDatum getDatum() {
        return Data;
    }
}
