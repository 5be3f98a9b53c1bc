package com.torlanix.data.model.newo2o;

/**
 * Response of the request for one store.
 */
public class LocationDetailRoot {

    private LocationListDataList Data;

    public LocationListDataList getDatum() {
        return Data;
    }
}
