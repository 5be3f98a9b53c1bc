/*
 * Holds a shop category's id, name and count. Id, name and count have setters, but the parent flag
 * has none, so on an instance made with the no-argument constructor and setters it stays false.
 */
package com.torlanix.data.model.category;

/**
 * A category of the shop.
 */
public class Category {

    private int CategoryId;
    private String Name;
    private int Count;
    private boolean Parent;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Whether the category has child categories.
     */
    public boolean isParent() {
        return Parent;
    }

    public String getName() {
        return Name;
    }

    public int getCount() {
        return Count;
    }
}
