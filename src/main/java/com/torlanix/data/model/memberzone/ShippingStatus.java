package com.torlanix.data.model.memberzone;

/**
 * Response of the member's shipping status request: how many orders wait to ship and how many
 * are on their way.
 */
public class ShippingStatus {
    public String ReturnCode;
    public Datum Data;

    public static class Datum {
        public int WaitingToShipCount;
        public int ShippingCount;
    }
}
