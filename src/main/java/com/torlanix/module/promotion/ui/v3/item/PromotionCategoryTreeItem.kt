package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.categorytree.v2.model.CategoryTreeNode

/**
 * The category the sale pages are filtered by; a tap chooses another.
 */
class PromotionCategoryTreeItem(node: CategoryTreeNode?) : PromotionItem<CategoryTreeNode?>(node)
