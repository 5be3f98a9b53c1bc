package com.torlanix.module.promotion.ui.v3.item

/**
 * A row of the promotion-engine page and the data it shows; its class decides how it looks.
 */
abstract class PromotionItem<T>(val data: T)
