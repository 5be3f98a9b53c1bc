package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Response with one page of a promotion-engine promotion's sale pages.
 */
class PromotionEngineSalePageList {
    @field:SerializedName("ReturnCode")
    var returnCode: String? = null

    @field:SerializedName("Data")
    var data: PromotionEngineSalePageListData = PromotionEngineSalePageListData()
}
