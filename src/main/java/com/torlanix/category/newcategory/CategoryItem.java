package com.torlanix.category.newcategory;

/**
 * One row of a category list: a sale page, or (as CategoryHeaderItem) the head image.
 */
public class CategoryItem<T> {

    private final T data;

    public CategoryItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
