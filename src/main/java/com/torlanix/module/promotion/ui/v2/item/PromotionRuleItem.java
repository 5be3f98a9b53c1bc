/*
 * Wraps the promotion detail so that the rules row can read the rules from it.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's rules.
 */
public class PromotionRuleItem extends PromotionItem {
    public final PromotionV2Detail detail;

    public PromotionRuleItem(PromotionV2Detail detail) {
        this.detail = detail;
    }
}
