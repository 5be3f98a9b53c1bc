package com.torlanix.module.promotion.ui.v3.item

/**
 * Empty space, as high as the action bar that lies over the page.
 */
class PromotionSalePageTitleItem(height: Int) : PromotionItem<Int>(height)
