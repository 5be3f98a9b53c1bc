package com.torlanix.data.status;

/**
 * Sale status of a sale page, named as the API's StatusDef.
 */
public enum SalePageStatus {
    Normal,
    IsClosed,
    UnListing,
    NoStart,
    SoldOut
}
