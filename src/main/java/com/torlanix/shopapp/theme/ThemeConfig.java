package com.torlanix.shopapp.theme;

/**
 * How the themed home page is laid out under the shop home's header: the header's height in
 * pixels, as measured before the header animation.
 */
public final class ThemeConfig {

    public final int headerHeight;

    private ThemeConfig(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public static ThemeConfig fromHeaderHeight(int headerHeight) {
        return new ThemeConfig(headerHeight);
    }
}
