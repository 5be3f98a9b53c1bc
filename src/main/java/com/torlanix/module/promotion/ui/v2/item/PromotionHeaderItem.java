package com.torlanix.module.promotion.ui.v2.item;

/**
 * Empty space under the action bar that lies over the page.
 */
public class PromotionHeaderItem extends PromotionItem {
    public final int height;

    public PromotionHeaderItem(int height) {
        this.height = height;
    }
}
