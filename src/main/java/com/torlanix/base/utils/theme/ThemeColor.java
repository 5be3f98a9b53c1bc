package com.torlanix.base.utils.theme;

/**
 * The theme colours a shop can customise; each name is its key in the theme preferences.
 */
public enum ThemeColor {
    mainThemeColor,
    subThemeColor,
    navigationTextColor,
    navigationIconColor,
    searchTextColor,
    titleColor,
    productBackgroundColor
}
