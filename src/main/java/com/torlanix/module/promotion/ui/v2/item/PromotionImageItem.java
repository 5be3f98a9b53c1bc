/*
 * Holds the image URL shown by a promotion image row.
 */
package com.torlanix.module.promotion.ui.v2.item;

public class PromotionImageItem extends PromotionItem {
    public final String imageUrl;

    public PromotionImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
