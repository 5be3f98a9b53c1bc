package com.torlanix.cms;

/**
 * What the screen hosting a CMS page tells the page.
 */
public final class CmsPageEvents {

    public interface Listener {
        /**
         * The page came into view.
         */
        void onPageShow();

        /**
         * The page went out of view.
         */
        void onPageHide();

        /**
         * The user pulled the page to refresh it.
         */
        void onRefresh();
    }

    private CmsPageEvents() {
    }
}
