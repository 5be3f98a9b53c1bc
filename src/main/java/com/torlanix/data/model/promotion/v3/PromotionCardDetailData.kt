package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * Whether the member's card is of one of the promotion's member tiers.
 */
class PromotionCardDetailData {
    @field:SerializedName("IsMatch")
    var isMatch: Boolean = false
}
