/*
 * Sends basket calculations and single-promotion lookups through the API client, and forwards each
 * result to the caller's listener. Every subscription goes into one ApiCaller, and clear()
 * releases them together.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.content.Context
import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiCaller
import com.torlanix.retrofit.TorlaNixApiClient

class BasketRepository(val context: Context) {

    private val disposables = ApiCaller()

    fun submitBasket(listener: BasketListener, basketData: String) {
        disposables.add(TorlaNixApiClient.calculatePromotion(basketData, "AndroidApp")
            .subscribeWith(SubmitBasketSubscriber(listener)))
    }

    fun fetchBasketByIds(id: Int, listener: BasketItemListener) {
        // The detail endpoint takes a list of ids, so the single id is wrapped in a one-element
        // list.
        val ids = arrayListOf(id)
        disposables.add(TorlaNixApiClient.getPromotionDetail(ids)
            .subscribeWith(FetchBasketSubscriber(listener)))
    }

    fun clear() {
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun getShopId(): Int {
            return AppConfig.getInstance().shopId
        }
    }
}
