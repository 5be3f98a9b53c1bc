package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * One rule of a promotion-engine promotion.
 */
class RuleList {
    @field:SerializedName("Description")
    var description: String? = null
}
