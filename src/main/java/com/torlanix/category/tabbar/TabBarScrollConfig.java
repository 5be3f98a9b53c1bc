package com.torlanix.category.tabbar;

import android.view.View;

/**
 * The tab bar above a list that slides out of sight as the list scrolls down and comes back as it
 * scrolls up, at most by its height.
 */
public class TabBarScrollConfig {

    private final View tabBar;
    private final int tabBarHeight;

    public TabBarScrollConfig(View tabBar, int tabBarHeight, int rightOffset) {
        this.tabBar = tabBar;
        this.tabBarHeight = tabBarHeight;
    }

    public void scrollBy(int dy) {
        float translation = tabBar.getTranslationY() - dy;
        tabBar.setTranslationY(Math.max(-tabBarHeight, Math.min(0, translation)));
    }
}
