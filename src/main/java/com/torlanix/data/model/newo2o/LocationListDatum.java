package com.torlanix.data.model.newo2o;

import java.util.ArrayList;

/**
 * One page of stores. StoreSort tells whether the server has already sorted them; LocationCount
 * is the number of stores in all.
 */
public class LocationListDatum {

    private ArrayList<LocationListDataList> Lists;
    private boolean StoreSort;
    private int LocationCount;

    public ArrayList<LocationListDataList> getLists() {
        return Lists;
    }

    public boolean isStoreSort() {
        return StoreSort;
    }

    public int getLocationCount() {
        return LocationCount;
    }
}
