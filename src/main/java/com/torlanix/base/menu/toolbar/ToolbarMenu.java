/*
 * Adds one share item that always stays in the toolbar; its icon is built by IconUtils in the sub
 * theme colour, with a default colour resource as fallback. Clicks go to the listener, and
 * updateAlpha sets the icon's opacity.
 */
package com.torlanix.base.menu.toolbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.R;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.utils.ui.IconUtils;

/**
 * The share item of a screen's toolbar. Its icon fades with the toolbar: alpha 0 hides it, 1
 * shows it fully.
 */
public final class ToolbarMenu {

    public interface OnShareClickListener {
        void onShareClick();
    }

    /**
     * Kept so updateAlpha changes the drawable the item shows.
     */
    private final Drawable shareIcon;

    public ToolbarMenu(Activity activity, Menu menu, final OnShareClickListener listener) {
        shareIcon = IconUtils.createIconDrawable(activity, R.string.icon_common_share,
                ThemeManager.getInstance().getColor(ThemeColorHelper.getSubThemeColor(), R.color.default_sub_theme_color));
        MenuItem share = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.action_share);
        share.setIcon(shareIcon);
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        share.setOnMenuItemClickListener(item -> {
            listener.onShareClick();
            return true;
        });
    }

    public void updateAlpha(float alpha) {
        // Clamps to 0..1, then scales to 0..255: 0.5 gives 128 (127.5 rounded), -1 gives 0 and 2
        // gives 255.
        shareIcon.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }
}
