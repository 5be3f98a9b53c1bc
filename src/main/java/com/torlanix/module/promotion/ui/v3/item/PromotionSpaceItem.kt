package com.torlanix.module.promotion.ui.v3.item

/**
 * A gap between the image and the promotion's text.
 */
class PromotionSpaceItem : PromotionItem<Unit>(Unit)
