package com.torlanix.product;

/**
 * Told how far the product page's content moved: dy above zero while the reader goes on down the
 * page, below zero while going back.
 */
public interface DragStateListener {
    /**
     * The first screen scrolled.
     */
    void onMaskFlip(int dy);

    /**
     * The two screens were dragged.
     */
    void onDragScrolled(int dy);
}
