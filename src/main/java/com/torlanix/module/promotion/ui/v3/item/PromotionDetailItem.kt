package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.PromotionEngineDetail

/**
 * The promotion's period and the time it has left.
 */
class PromotionDetailItem(detail: PromotionEngineDetail) : PromotionItem<PromotionEngineDetail>(detail)
