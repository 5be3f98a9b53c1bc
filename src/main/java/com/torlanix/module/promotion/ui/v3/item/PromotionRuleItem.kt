package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.RuleList

/**
 * The promotion's rules, and whether a basket can reach them more than once.
 */
class PromotionRuleItem(ruleList: List<RuleList>, val isCyclable: Boolean?) : PromotionItem<List<RuleList>>(ruleList)
