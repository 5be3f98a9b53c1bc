package com.torlanix.data.model.promotion.basket.item;

import java.util.List;

/**
 * The basket in the form the calculation takes: read from the basket's JSON, it keeps the
 * promotion, the shop and each SKU's quantity and price, and drops what is only shown.
 */
public class CalculateBasketItem {
    private int PromotionId;
    private int ShopId;
    private List<CalculateBasketSalePageList> SalePageList;
}
