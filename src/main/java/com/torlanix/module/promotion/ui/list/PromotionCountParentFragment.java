package com.torlanix.module.promotion.ui.list;

/**
 * A screen holding promotion lists as children; it is told when a child has loaded the count of
 * promotions.
 */
public interface PromotionCountParentFragment {
    void onPromotionCountChanged();
}
