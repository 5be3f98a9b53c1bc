package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item;

import com.torlanix.data.model.shoppingcart.v4.LocationList;

/**
 * A store the order can be picked up at.
 */
public final class StoreLocationItem implements StoreListItem {

    public final LocationList location;

    public StoreLocationItem(LocationList location) {
        this.location = location;
    }
}
