package com.torlanix.base.modules.promotion;

public interface PromotionModule {

    void init();

    /**
     * The fragment shown as the promotion tab of the shop page.
     */
    String getFragmentClassName();

    String getPromotionListFragmentClassName();
}
