package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.categorytree.v2.model.CategoryTreeNode;

/**
 * The category the sale pages are filtered by; a tap chooses another.
 */
public class CategoryItem extends PromotionItem {
    public CategoryTreeNode categoryNode;

    public CategoryItem(CategoryTreeNode categoryNode) {
        this.categoryNode = categoryNode;
    }
}
