package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.model.promotion.v3.PromotionEngineDetail

/**
 * Hears the promotion a basket is for.
 */
interface BasketItemListener {
    fun onBasketFetched(detail: PromotionEngineDetail)
}
