package com.torlanix.categorytree;

import com.torlanix.sidebar.item.SideBarCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's categories as the drawer lists them, kept once for the whole app.
 */
public class CategoryTreeHelper {

    private static final CategoryTreeHelper instance = new CategoryTreeHelper();

    private final List<SideBarCategoryItem> items = new ArrayList<>();

    public static CategoryTreeHelper getInstance() {
        return instance;
    }

    public void clear() {
        items.clear();
    }

    public void add(SideBarCategoryItem item) {
        items.add(item);
    }

    public List<SideBarCategoryItem> getItems() {
        return items;
    }
}
