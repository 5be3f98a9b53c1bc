package com.torlanix.shopapp.theme;

/**
 * Codes of the shop's layout templates that the home reads beyond its components' own data.
 */
final class LayoutCode {

    /**
     * The carousel's template: its entries link to categories, and those categories are the
     * ones the recommended products come from.
     */
    static final String SpFirstLayoutCodeCarousel = "SpCarousel";

    /**
     * The blog's template: its entries name the info modules the home shows.
     */
    static final String SpSecondLayoutCodeOfficial = "SpBlog";

    private LayoutCode() {
    }
}
