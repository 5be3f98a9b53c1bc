package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;

/**
 * What the basket of one promotion holds, and whether the last item added was already in it.
 */
public class BasketState {
    public final BasicBasketItem basketItem = new BasicBasketItem();
    public boolean itemExists;

    public BasketState(int promotionId, int shopId) {
        basketItem.setPromotionId(promotionId);
        basketItem.setShopId(shopId);
    }

    /**
     * The basket as JSON, the form the calculation is made from.
     */
    public String getJson() {
        return GsonProvider.gson.toJson(basketItem);
    }
}
