package com.torlanix.base.content.type;

/**
 * The kinds of content a layout template, a side bar entry or an info module points at, named as
 * the APIs name them.
 */
public enum ContentType {
    SalePage,
    SalePageCategory,
    ShopSalePageCategory,
    Shop,
    Custom,
    LocationList,
    Coupon,
    Article,
    Video,
    Album,
    ECoupon,
    ECouponList,
    Search,
    HotSaleWeekly,
    Promotion,
    PromotionList,
    Activity,
    PromotionEngine
}
