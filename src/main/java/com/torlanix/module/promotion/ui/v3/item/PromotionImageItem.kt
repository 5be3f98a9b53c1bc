/*
 * A promotion page row whose data is an image URL string.
 */
package com.torlanix.module.promotion.ui.v3.item

class PromotionImageItem(imageUrl: String) : PromotionItem<String>(imageUrl)
