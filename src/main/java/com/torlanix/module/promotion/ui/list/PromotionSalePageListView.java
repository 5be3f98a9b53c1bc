package com.torlanix.module.promotion.ui.list;

import android.app.Activity;

import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.NavigationUtils;

/**
 * Opens the products of a promotion of the list: its promotion page, outside the shopping cart.
 */
public final class PromotionSalePageListView {

    private PromotionSalePageListView() {
    }

    /**
     * The sales quantity limit is not passed on: the promotion page reads the promotion's rules
     * from the server.
     */
    public static void start(Activity activity, int promotionId, int salesQtyLimit) {
        LinkTarget target = NavigationUtils.promotionDetail(promotionId, false);
        if (target != null) {
            target.launch(activity);
        }
    }
}
