package com.torlanix.category;

import android.view.ViewTreeObserver;

/**
 * Once the tab bar has its size, the first row of the list is put below it.
 */
class TabBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final SearchResultFragment fragment;

    TabBarPreDrawListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        fragment.tabBar.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.itemDecoration.topOffset = fragment.tabBar.getHeight();
        fragment.recyclerView.invalidateItemDecorations();
        return true;
    }
}
