/*
 * Wraps one Category as a tree node, holding it as given and returning it from getCategory.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.Category;

public class CategoryTreeNodeImpl implements CategoryTreeNode {
    private final Category category;

    public CategoryTreeNodeImpl(Category category) {
        this.category = category;
    }

    @Override
    public Category getCategory() {
        return category;
    }
}
