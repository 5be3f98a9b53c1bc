package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.model.promotion.basket.Basket

/**
 * Hears what the promotion engine calculated for the basket.
 */
interface BasketListener {
    fun onCalculated(basket: Basket)
}
