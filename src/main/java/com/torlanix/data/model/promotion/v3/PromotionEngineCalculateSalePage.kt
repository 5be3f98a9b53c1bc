package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * One sale page SKU of a promotion-engine basket. The ids come in as Int and are kept as Long.
 */
class PromotionEngineCalculateSalePage(
    @field:SerializedName("Price")
    val price: Double,
    @field:SerializedName("Qty")
    var qty: Int,
    salePageId: Int,
    saleProductSKUId: Int,
    @field:SerializedName("SalePageImageUrl")
    val salePageImageUrl: String,
    @field:SerializedName("SkuProperty")
    val skuProperty: String,
    @field:SerializedName("Title")
    val title: String,
    @field:SerializedName("BrandId")
    val brandId: Int
) {
    @field:SerializedName("SalePageId")
    val salePageId: Long = salePageId.toLong()

    @field:SerializedName("SaleProductSKUId")
    val saleProductSKUId: Long = saleProductSKUId.toLong()
}
