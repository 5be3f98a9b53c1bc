package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * One page of a promotion-engine promotion's sale pages.
 */
class PromotionEngineSalePageListData {
    @field:SerializedName("SalePageList")
    var salePageList: List<SalePage> = emptyList()
}
