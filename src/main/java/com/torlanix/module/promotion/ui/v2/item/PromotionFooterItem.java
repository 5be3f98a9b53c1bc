/*
 * Wraps the promotion detail so that the notes row reads it the same way the rules and info rows
 * do.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's notes, under its rules.
 */
public class PromotionFooterItem extends PromotionItem {
    public final PromotionV2Detail detail;

    public PromotionFooterItem(PromotionV2Detail detail) {
        this.detail = detail;
    }
}
