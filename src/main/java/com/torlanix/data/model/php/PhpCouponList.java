package com.torlanix.data.model.php;

import java.util.ArrayList;

/**
 * A coupon list of the coupon API.
 */
public class PhpCouponList {

    public ArrayList<PhpCouponItem> feed;
}
