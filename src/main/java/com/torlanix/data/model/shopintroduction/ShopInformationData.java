/*
 * Groups the shop's introduction, shopping notice and customer service data behind getters only,
 * with no setters. Each part is null when never set, and only the introduction and customer
 * service parts are Parcelable.
 */
package com.torlanix.data.model.shopintroduction;

/**
 * The shop information answer: introduction, shopping notice and customer service.
 */
public class ShopInformationData {

    private ShopIntroduceData ShopIntroduceData;
    private ShopShoppingNoticeData ShopShoppingNoticeData;
    private ShopCustomerServiceData ShopCustomerServiceData;

    public ShopIntroduceData getShopIntroduceData() {
        return ShopIntroduceData;
    }

    public ShopShoppingNoticeData getShopShoppingNoticeData() {
        return ShopShoppingNoticeData;
    }

    public ShopCustomerServiceData getShopCustomerServiceData() {
        return ShopCustomerServiceData;
    }
}
