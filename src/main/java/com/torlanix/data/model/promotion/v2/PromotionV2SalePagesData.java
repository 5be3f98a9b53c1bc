package com.torlanix.data.model.promotion.v2;

import java.util.List;

/**
 * One page of a promotion's sale pages.
 */
public class PromotionV2SalePagesData {
    private List<PromoteSalePageList> SalePageList;

    public List<PromoteSalePageList> getSalePageList() {
        return SalePageList;
    }
}
