/*
 * Handles a category picked in the category tree. It stores the node on the fragment and points
 * every CategoryItem row at it, then shows progress and reloads the sale pages.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.categorytree.v2.model.CategoryTreeNode;
import com.torlanix.module.promotion.ui.v2.category.PromoteCategoryTree;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionItem;

/**
 * A category chosen in the dialog becomes the page's filter, and its sale pages load.
 */
final class CategorySelectListener implements PromoteCategoryTree.OnCategorySelectListener {
    final PromoteDetailFragment fragment;

    CategorySelectListener(PromoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(CategoryTreeNode node) {
        fragment.selectedCategory = node;
        // Every CategoryItem row is updated, so the filter row's text names the new category when
        // it is next bound.
        for (PromotionItem item : fragment.items) {
            if (item instanceof CategoryItem) {
                ((CategoryItem) item).categoryNode = node;
            }
        }
        fragment.showProgress();
        fragment.loadSalePages();
    }
}
