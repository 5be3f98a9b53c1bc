package com.torlanix.product;

/**
 * Scrolls the first screen back to its top.
 */
public interface ScrollToTopListener {
    void scrollToTop();
}
