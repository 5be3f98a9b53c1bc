package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Response with the member's basket of a promotion-engine promotion: the SKUs of the cart that
 * count toward it.
 */
class PromotionEngineInfo {
    @field:SerializedName("ReturnCode")
    var returnCode: String? = null

    @field:SerializedName("Data")
    var data: PromotionEngineCalculateRequest? = null
}
