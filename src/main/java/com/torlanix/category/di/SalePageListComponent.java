package com.torlanix.category.di;

import com.torlanix.category.SalePageListFragment;

import dagger.Component;

/**
 * Gives a category's sale page list its presenter.
 */
@Component(modules = SalePageListModule.class)
public interface SalePageListComponent {
    void inject(SalePageListFragment fragment);
}
