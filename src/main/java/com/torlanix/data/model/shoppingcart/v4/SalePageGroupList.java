package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of sale pages in the cart.
 */
public class SalePageGroupList {
    private List<SalePageList> SalePageList = new ArrayList<>();

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
