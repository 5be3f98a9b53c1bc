package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName

/**
 * A member tier a promotion-engine promotion is for.
 */
class PromotionEngineMemberTierList {
    @field:SerializedName("CrmShopMemberCardName")
    var crmShopMemberCardName: String = ""
}
