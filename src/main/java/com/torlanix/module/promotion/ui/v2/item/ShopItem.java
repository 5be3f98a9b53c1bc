package com.torlanix.module.promotion.ui.v2.item;

/**
 * Says the promotion applies to the whole shop.
 */
public class ShopItem extends PromotionItem {
}
