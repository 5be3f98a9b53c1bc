package com.torlanix.module.promotion.ui.list;

/**
 * The orders the promotion list can be sorted by; the name is what the server takes.
 */
public enum PromotionSortType {
    Newest, EndSoon
}
