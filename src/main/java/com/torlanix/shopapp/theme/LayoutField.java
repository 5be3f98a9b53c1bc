package com.torlanix.shopapp.theme;

/**
 * Keys of a layout entry's target data.
 */
final class LayoutField {

    static final String CategoryId = "CategoryId";

    private LayoutField() {
    }
}
