package com.torlanix.data.item.promotion;

/**
 * A promotion running in a category, as the category list shows it: its type and condition type
 * tell which badge it earns.
 */
public class PromotionItem {
    public String promotionType;
    public String conditionType;
    public String title;
}
