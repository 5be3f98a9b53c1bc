package com.torlanix.o2oshop.location.data;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;

/**
 * The stores last listed, shared by the store screens.
 */
public class LocationCache {

    private static final LocationCache instance = new LocationCache();

    public static ArrayList<LocationListDataList> cachedData;

    public static LocationCache getInstance() {
        return instance;
    }
}
