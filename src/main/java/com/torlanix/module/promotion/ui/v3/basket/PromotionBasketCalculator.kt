/*
 * Builds a promotion-engine calculation request in memory and serialises it to JSON with the
 * shared Gson instance. addOrUpdateSalePage starts the list when it is empty. Otherwise, adding an
 * item whose sale page and SKU are already present adds to that entry's quantity. removeSalePage
 * and clearSalePages shrink the list, and toJsonString turns the current state into JSON. Every
 * method works on the single request field.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.base.config.AppConfig
import com.torlanix.data.TorlaNixWSConfig
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateRequest
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage

class PromotionBasketCalculator(promotionId: Int, shopId: Int) {

    /**
     * Exposed as a Java field, so callers can read it or replace it. Each method reads
     * request.salePageList again, so a replaced request is used from the next call on.
     */
    @JvmField
    var request: PromotionEngineCalculateRequest = PromotionEngineCalculateRequest(
        promotionId = promotionId,
        shopId = shopId,
        salePageList = ArrayList()
    )

    private var hasDuplicate = false

    fun addOrUpdateSalePage(
        promotionId: Int,
        salePageId: Int,
        skuId: Int,
        qty: Int,
        price: Double,
        imgUrl: String,
        skuProperty: String,
        title: String,
        brandId: Int
    ) {
        val salePages = request.salePageList

        // Both a null and an empty list take the appendSalePage path, which also resets the
        // request's promotionId and shopId; later adds leave those values as they are.
        if (salePages.isNullOrEmpty()) {
            appendSalePage(
                promotionId = promotionId,
                salePageId = salePageId,
                skuId = skuId,
                qty = qty,
                price = price,
                imgUrl = imgUrl,
                skuProperty = skuProperty,
                title = title,
                brandId = brandId
            )
        } else {
            addSalePage(
                salePageId = salePageId,
                skuId = skuId,
                qty = qty,
                price = price,
                imgUrl = imgUrl,
                skuProperty = skuProperty,
                title = title,
                brandId = brandId
            )
        }
    }

    fun removeSalePage(salePageId: Long, saleProductSKUId: Long) {
        // Filters a copy of the list. An entry is dropped only when both ids match: removing (10,
        // 5) keeps (10, 6) and (11, 5).
        val salePages = request.salePageList?.toList() ?: emptyList()

        request.salePageList =
            salePages.filter { it.salePageId != salePageId || it.saleProductSKUId != saleProductSKUId }
                as ArrayList<PromotionEngineCalculateSalePage>
    }

    private fun addSalePage(
        salePageId: Int,
        skuId: Int,
        qty: Int,
        price: Double,
        imgUrl: String,
        skuProperty: String,
        title: String,
        brandId: Int
    ) {
        request.salePageList
            ?.apply {
                // Example: the list holds page 10 / SKU 5 with qty 2. Adding page 10 / SKU 5 with
                // qty 3 raises that entry to 5 and appends nothing.
                hasDuplicate = findSalePage(this, salePageId, skuId, qty)

                if (!hasDuplicate) {
                    add(
                        PromotionEngineCalculateSalePage(
                            price, qty, salePageId, skuId, imgUrl, skuProperty, title, brandId
                        )
                    )
                }
            }
    }

    private fun findSalePage(
        salePages: MutableList<PromotionEngineCalculateSalePage>,
        salePageId: Int,
        skuId: Int,
        qty: Int
    ): Boolean {
        for (i in 0 until salePages.size) {
            val salePageId1 = salePages[i].salePageId
            val skuId1 = salePages[i].saleProductSKUId

            // The Int parameters are widened to Long before they are compared with the stored ids.
            // Only the first match gets the added quantity.
            if (salePageId1 == salePageId.toLong() && skuId1 == skuId.toLong()) {
                increaseQty(salePages[i], qty)
                return true
            }
        }

        return false
    }

    fun toJsonString(): String {
        return TorlaNixWSConfig.sGson.toJson(request)
    }

    private fun appendSalePage(
        promotionId: Int,
        salePageId: Int,
        skuId: Int,
        qty: Int,
        price: Double,
        imgUrl: String,
        skuProperty: String,
        title: String,
        brandId: Int
    ): PromotionEngineCalculateRequest {
        request.promotionId = promotionId
        // The shop id comes from AppConfig here, not from the constructor argument, so the first
        // item replaces whatever shop the calculator was created with.
        request.shopId = AppConfig.getInstance().shopId

        val salePages = request.salePageList
        val salePage = PromotionEngineCalculateSalePage(
            price, qty, salePageId, skuId, imgUrl, skuProperty, title, brandId
        )
        salePages?.add(salePage)

        return request
    }

    companion object {
        private fun increaseQty(page: PromotionEngineCalculateSalePage, qty: Int) {
            page.qty += qty
        }
    }

    fun clearSalePages() {
        request.salePageList?.clear()
    }
}
