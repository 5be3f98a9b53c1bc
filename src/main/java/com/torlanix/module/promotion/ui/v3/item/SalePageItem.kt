package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.SalePage

/**
 * A sale page of the promotion: whether the promotion is for the whole shop, its place among all
 * loaded sale pages (the first ones get a rank icon) and whether it is in the basket.
 */
class SalePageItem(val salePage: SalePage, val isShopTarget: Boolean, val index: Int) : PromotionItem<SalePage>(salePage) {
    var isAddedToBasket: Boolean = false
}
