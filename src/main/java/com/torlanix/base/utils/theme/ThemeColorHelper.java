package com.torlanix.base.utils.theme;

import com.torlanix.R;

/**
 * The theme colour keys the screens ask ThemeManager for.
 */
public class ThemeColorHelper {

    /**
     * The main theme colour: the customised one, or the default main theme colour.
     */
    public static int getMainThemeColor() {
        return ThemeManager.getInstance().getColor(mainKey(), R.color.default_main_theme_color);
    }

    public static String mainKey() {
        return ThemeColor.mainThemeColor.name();
    }

    public static String getMainColor() {
        return mainKey();
    }

    public static String getThemeColor() {
        return mainKey();
    }

    public static String subThemeKey() {
        return ThemeColor.subThemeColor.name();
    }

    public static String getSubThemeColor() {
        return subThemeKey();
    }

    public static String getCurrentTheme() {
        return subThemeKey();
    }

    public static String titleKey() {
        return ThemeColor.titleColor.name();
    }

    public static String getNavigationTextColor() {
        return ThemeColor.navigationTextColor.name();
    }

    public static String getNavigationIconColor() {
        return ThemeColor.navigationIconColor.name();
    }

    public static String getSearchTextColor() {
        return ThemeColor.searchTextColor.name();
    }

    /**
     * The background of the product page: the customised one, or the default.
     */
    public static int getProductBackgroundColor() {
        return ThemeManager.getInstance().getColor(ThemeColor.productBackgroundColor.name(),
                R.color.default_product_background_color);
    }
}
