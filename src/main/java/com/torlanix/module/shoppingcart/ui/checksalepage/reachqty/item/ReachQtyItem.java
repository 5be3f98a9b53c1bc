package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

/**
 * A row of the reach-quantity promotion page; the adapter picks the row's layout by its view type.
 */
public interface ReachQtyItem {

    int getViewType();
}
