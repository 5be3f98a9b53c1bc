/*
 * Forwards each fetched promotion-engine detail to its listener; failures take ApiSubscriber's
 * default error handling.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail

class FetchBasketSubscriber(private val listener: BasketItemListener) : ApiSubscriber<PromotionEngineDetail>() {
    override fun onNext(detail: PromotionEngineDetail) {
        listener.onBasketFetched(detail)
    }
}
