package com.torlanix.data.model.shoppingcart.buyextra;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale pages the cart offers to buy extra.
 */
public class BuyExtraData {
    public String ReturnCode;
    private List<SalePage> SalePageList = new ArrayList<>();

    public List<SalePage> getSalePageList() {
        return SalePageList;
    }
}
