/*
 * Holds the detail of one promotion-engine promotion, as the Data of PromotionEngineDetail. Every
 * property is nullable and starts as null, so a key missing from the response leaves null.
 */
package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.gson.TorlanixDate

/**
 * A promotion-engine promotion: its name, label, image, period, rules, the member tiers it is for
 * and the categories of its sale pages.
 */
class PromotionEngineData {
    @field:SerializedName("Name")
    var name: String? = null

    @field:SerializedName("PromotionTopLabel")
    var promotionTopLabel: String? = null

    @field:SerializedName("Description")
    var description: String? = null

    @field:SerializedName("PromotionImageUrl")
    var promotionImageUrl: String? = null

    @field:SerializedName("StartDateTime")
    var startDateTime: TorlanixDate? = null

    @field:SerializedName("EndDateTime")
    var endDateTime: TorlanixDate? = null

    /**
     * Boolean? separates a missing key (null) from false, so readers handle three states here and
     * for isCyclable.
     */
    @field:SerializedName("IsRegular")
    var isRegular: Boolean? = null

    @field:SerializedName("IsCyclable")
    var isCyclable: Boolean? = null

    /**
     * Each rule carries only a description text.
     */
    @field:SerializedName("RuleList")
    var ruleList: List<RuleList>? = null

    @field:SerializedName("PromotionEngineMemberTierList")
    var promotionEngineMemberTierList: List<PromotionEngineMemberTierList>? = null

    @field:SerializedName("CategoryList")
    var categoryList: List<Category>? = null
}
