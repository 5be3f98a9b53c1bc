/*
 * Passes each basket the API call emits to the listener's onCalculated; ApiSubscriber handles
 * every other event.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.data.model.promotion.basket.Basket

class SubmitBasketSubscriber(private val listener: BasketListener) : ApiSubscriber<Basket>() {
    override fun onNext(basket: Basket) {
        listener.onCalculated(basket)
    }
}
