package com.torlanix.link;

import com.torlanix.base.views.toolbartab.SlidingTabLayout;

/**
 * Lays out a tab strip for its number of tabs: a few tabs share the width, more tabs scroll.
 */
public final class TabLayoutHelper {

    /**
     * Up to this many tabs fit the width side by side.
     */
    private static final int MAX_EVEN_TABS = 4;

    private TabLayoutHelper() {
    }

    public static void setupTabs(SlidingTabLayout tabLayout, int tabCount) {
        tabLayout.setDistributeEvenly(tabCount <= MAX_EVEN_TABS);
    }
}
