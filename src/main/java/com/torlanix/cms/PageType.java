package com.torlanix.cms;

/**
 * The kinds of CMS page: the shop's main page, a custom page and a hidden page (both by page key).
 */
public enum PageType {
    MainPage,
    CustomPage,
    HiddenPage
}
