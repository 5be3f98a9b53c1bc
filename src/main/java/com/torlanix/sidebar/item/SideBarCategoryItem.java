/*
 * Turns a shop Category into a drawer row that navigates to SalePageListFragment. Its bundle
 * carries the category id, the Shop category type and list mode, and its taps are tracked with the
 * category action and the category name as label.
 */
package com.torlanix.sidebar.item;

import android.os.Bundle;

import com.torlanix.AppResources;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.type.CategoryListMode;

/**
 * A category of the shop; a tap opens its sale page list.
 */
public class SideBarCategoryItem extends SideBarItem {

    public final Category category;

    public SideBarCategoryItem(Category category) {
        super(category.getName());
        this.category = category;
        this.navigateName = SalePageListFragment.class.getName();
        this.bundle = new Bundle();
        this.bundle.putInt("com.torlanix.extra.categoryId", category.getCategoryId());
        this.bundle.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        this.bundle.putSerializable("com.torlanix.extra.listMode", CategoryListMode.LIST);
        // SideBarTracking turns a null category name into an empty label.
        this.tracking = new SideBarTracking(
                AppResources.getContext().getString(AppResources.string.ga_sidebar_action_category),
                category.getName());
    }
}
