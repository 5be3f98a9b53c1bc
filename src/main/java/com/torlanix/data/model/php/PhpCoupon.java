package com.torlanix.data.model.php;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The coupon of a coupon list entry: its limits, name, discount, the price an order must reach
 * and its period.
 */
public class PhpCoupon {

    private boolean enabled;
    public int count_limit;
    public int usage_limit;
    public String title;
    public int discount_price;
    public int min_price;
    public TorlanixDate start_time;
    public TorlanixDate end_time;

    public boolean isEnabled() {
        return enabled;
    }
}
