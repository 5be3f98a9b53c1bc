package com.torlanix.base.menu.toolbar;

/**
 * What the toolbar items of ActivityMenuHelper do.
 */
public interface MenuCallback {
    void reloadPage();

    void onShareIconClicked();
}
