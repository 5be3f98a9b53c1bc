package com.torlanix.module.promotion.ui.v3.basket

/**
 * Told when a SKU can't go into the basket in the quantity asked: the sale page has only sellQty.
 */
interface BasketSkuCallback {
    fun onSellingQtyLimit(sellQty: Int)
}
