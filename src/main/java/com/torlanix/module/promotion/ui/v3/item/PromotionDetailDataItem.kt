package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.PromotionEngineData

/**
 * The promotion's description.
 */
class PromotionDetailDataItem(data: PromotionEngineData?) : PromotionItem<PromotionEngineData?>(data)
