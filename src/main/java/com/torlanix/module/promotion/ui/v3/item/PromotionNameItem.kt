/*
 * A promotion page row whose data is the promotion's name.
 */
package com.torlanix.module.promotion.ui.v3.item

class PromotionNameItem(name: String) : PromotionItem<String>(name)
