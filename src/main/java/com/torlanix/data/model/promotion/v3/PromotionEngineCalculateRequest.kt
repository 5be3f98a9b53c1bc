package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Request body asking the promotion engine to calculate a basket.
 */
class PromotionEngineCalculateRequest(
    @field:SerializedName("PromotionId")
    var promotionId: Int,
    @field:SerializedName("ShopId")
    var shopId: Int,
    @field:SerializedName("SalePageList")
    var salePageList: ArrayList<PromotionEngineCalculateSalePage>?
)
