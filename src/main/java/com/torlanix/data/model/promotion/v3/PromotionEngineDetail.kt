package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Response with the detail of one promotion-engine promotion.
 */
class PromotionEngineDetail {
    @field:SerializedName("ReturnCode")
    var returnCode: String? = null

    @field:SerializedName("Message")
    var message: String? = null

    @field:SerializedName("Data")
    var data: PromotionEngineData? = null
}
