/*
 * Wraps one page of pickup stores. The list is null, not empty, when it was never set.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * One page of pickup stores.
 */
public class LocationListForPickUpData {
    private List<LocationList> LocationLists;

    public List<LocationList> getLocationLists() {
        return LocationLists;
    }
}
