package com.torlanix.shopapp;

/**
 * The shop home's pager while its view lives: the adapter and the header height measured before
 * the header animation.
 */
final class PagerState {

    /**
     * The tabs the home can show, by the keys of the app's tab config.
     */
    enum Page {
        Home,
        SalePageList,
        HotSaleRanking,
        InfoModule,
        FacebookPage,
        Location,
        PromotionList
    }

    ShopMainPagerAdapter adapter;
    int headerHeight;
}
