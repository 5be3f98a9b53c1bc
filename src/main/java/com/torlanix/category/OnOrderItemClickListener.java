package com.torlanix.category;

/**
 * Hears the order picked in the order dropdown.
 */
public interface OnOrderItemClickListener {
    void onOrderItemClick(OrderOption option);
}
