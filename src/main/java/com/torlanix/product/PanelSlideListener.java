package com.torlanix.product;

/**
 * Moves the product page between its two screens.
 */
public interface PanelSlideListener {
    /**
     * Back to the first screen.
     */
    void slideUpPanel();

    /**
     * On to the second screen.
     */
    void slideDownPanel();
}
