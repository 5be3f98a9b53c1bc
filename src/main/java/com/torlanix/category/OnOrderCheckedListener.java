package com.torlanix.category;

/**
 * Hears the row picked in the order dropdown.
 */
public interface OnOrderCheckedListener {
    void onChecked(SearchOrderItem item);
}
