/*
 * Wraps the promotion detail so that the info row can show the name, period and count-down.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's name, period and count-down.
 */
public class PromotionInfoItem extends PromotionItem {
    public final PromotionV2Detail detail;

    public PromotionInfoItem(PromotionV2Detail detail) {
        this.detail = detail;
    }
}
