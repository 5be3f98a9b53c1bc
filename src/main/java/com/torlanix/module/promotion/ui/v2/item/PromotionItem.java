package com.torlanix.module.promotion.ui.v2.item;

/**
 * A row of the promotion page; its class decides how the row looks.
 */
public abstract class PromotionItem {
}
