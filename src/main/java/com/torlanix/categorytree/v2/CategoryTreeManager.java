/*
 * Keeps one shared, lazily created cache of the shop's categories and answers whether a category
 * id is a leaf. loadCategories subscribes to the category API call itself and replaces the cached
 * list on each emission. It then returns the same Flowable to the caller. isLeafCategory reads
 * whatever list is cached at that moment.
 */
package com.torlanix.categorytree.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

import java.util.ArrayList;

public final class CategoryTreeManager {

    ArrayList<Category> categories = new ArrayList<>();

    private static CategoryTreeManager instance;

    public static CategoryTreeManager getInstance() {
        if (instance == null) {
            instance = new CategoryTreeManager();
        }
        return instance;
    }

    private CategoryTreeManager() {

    }

    public boolean isEmpty() {
        return categories.size() == 0;
    }


    public Flowable<ShopCategoryList> loadCategories() {
        Flowable<ShopCategoryList> apiTask = TorlaNixApiClient.getShopCategoryList(AppConfig.getInstance().getShopId());

        apiTask.subscribeWith(new ApiSubscriber<ShopCategoryList>() {
            @Override
            public void onNext(ShopCategoryList response) {
                // Clearing empties the previous list object before the reference moves to the
                // response's list, so any other holder of the old list also sees it emptied.
                categories.clear();
                CategoryTreeManager.this.categories = response.List;
            }
        });

        return apiTask;
    }

    /**
     * Id 0 is never a leaf. A known id is a leaf when it is not a parent. An id not in the cache
     * counts as a leaf, so before the first load every non-zero id returns true.
     */
    public boolean isLeafCategory(int categoryId) {

        if (categoryId == 0) {
            return false;
        }

        for (Category cat : categories) {
            if (cat.getCategoryId() == categoryId) {
                return !cat.isParent();
            }
        }
        return true;
    }

}
