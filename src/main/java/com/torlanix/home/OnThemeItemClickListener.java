package com.torlanix.home;

import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * Hears of a tap on an item of the themed home list.
 */
public interface OnThemeItemClickListener {

    void onThemeItemClick(ThemeComponent themeComponent, int position);
}
