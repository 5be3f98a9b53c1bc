package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Response telling whether the member's card is of a member tier the promotion is for.
 */
class PromotionCardDetail {
    @field:SerializedName("ReturnCode")
    var returnCode: String? = null

    @field:SerializedName("Data")
    var data: PromotionCardDetailData? = null
}
