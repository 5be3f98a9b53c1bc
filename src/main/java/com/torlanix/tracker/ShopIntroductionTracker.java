/*
 * Sends drawer analytics under one screen name. track sends a screen view with the shop's category
 * id and name, and trackCategory sends an impression with a category's id and the item title.
 */
package com.torlanix.tracker;

import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.sidebar.item.SideBarCategoryItem;

/**
 * Reports what the drawer shows: the shop it introduces and each category it lists.
 */
public class ShopIntroductionTracker {

    /**
     * Resolved once, when the tracker is constructed.
     */
    private final String screenName = AppResources.getContext().getString(AppResources.string.ga_screen_name_sidebar);

    public void track(ShopIntroduction shopIntroduction) {
        // Without an introduce entity, nothing is sent.
        if (shopIntroduction.ShopIntroduceEntity != null) {
            AnalyticsTracker.trackScreenView(screenName,
                    String.valueOf(shopIntroduction.ShopIntroduceEntity.CategoryId),
                    shopIntroduction.ShopIntroduceEntity.ShopName);
        }
    }

    public void trackCategory(SideBarCategoryItem item) {
        AnalyticsTracker.trackCategoryImpression(screenName, String.valueOf(item.category.getCategoryId()), item.title);
    }
}
