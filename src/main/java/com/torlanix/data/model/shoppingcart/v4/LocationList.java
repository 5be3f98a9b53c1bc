package com.torlanix.data.model.shoppingcart.v4;

/**
 * A store where an order can be picked up.
 */
public class LocationList {
    private int Id;
    private String Name;
    private String Address;
    private String Tel;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getTel() {
        return Tel;
    }
}
