package com.torlanix.data.model.brand;

/**
 * A member's points kept outside the shop, looked up by code.
 */
public class OuterPoint {
    public String Code;
    public int Point;
}
