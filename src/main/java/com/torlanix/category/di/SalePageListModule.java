/*
 * Dagger module that holds the arguments of one category list and builds a new CategoryPresenter
 * from them whenever the component injects, since the provider has no scope.
 */
package com.torlanix.category.di;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.presenter.CategoryPresenter;
import com.torlanix.category.presenter.SalePageListContract;

import dagger.Module;
import dagger.Provides;

/**
 * The presenter of one category list: its view, shop, category and first order.
 */
@Module
public class SalePageListModule {

    private final SalePageListContract.SalePageListView view;
    private final int shopId;
    private final int categoryId;
    /**
     * May be null; the presenter then takes the category's default order on refresh, or Curator if
     * that yields none.
     */
    private final CategoryOrderBy orderBy;

    public SalePageListModule(SalePageListContract.SalePageListView view, int shopId, int categoryId,
            CategoryOrderBy orderBy) {
        this.view = view;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.orderBy = orderBy;
    }

    @Provides
    CategoryPresenter provideCategoryPresenter() {
        return new CategoryPresenter(view, shopId, categoryId, orderBy);
    }
}
