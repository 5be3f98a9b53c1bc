package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.Category;

/**
 * A category as a node of a category tree.
 */
public interface CategoryTreeNode {
    Category getCategory();
}
