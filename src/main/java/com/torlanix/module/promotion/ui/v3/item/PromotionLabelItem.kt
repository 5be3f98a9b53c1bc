package com.torlanix.module.promotion.ui.v3.item

/**
 * The label shown above the promotion's name.
 */
class PromotionLabelItem(label: String) : PromotionItem<String>(label)
