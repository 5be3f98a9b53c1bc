/*
 * Adds up to three items in the order reload, share, home, each only when its flag is set; reload
 * and share call the MenuCallback, home goes to NavigationUtils.openHome.
 */
package com.torlanix.base.menu.toolbar;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.R;
import com.torlanix.base.utils.navigation.NavigationUtils;

/**
 * The toolbar items of an activity showing a page: reload, share and home, each shown when asked
 * for.
 */
public final class ActivityMenuHelper {

    private final Activity activity;
    private final Menu menu;
    private final MenuCallback callback;

    public ActivityMenuHelper(Activity activity, Menu menu, MenuCallback callback) {
        this.activity = activity;
        this.menu = menu;
        this.callback = callback;
    }

    /**
     * Adds new items on each call without removing earlier ones, so calling it twice on one menu
     * shows each chosen item twice.
     */
    public void show(boolean showReload, boolean showShare, boolean showHome) {
        if (showReload) {
            add(R.string.action_reload).setOnMenuItemClickListener(item -> {
                callback.reloadPage();
                // Returning true marks the click handled.
                return true;
            });
        }
        if (showShare) {
            add(R.string.action_share).setOnMenuItemClickListener(item -> {
                callback.onShareIconClicked();
                return true;
            });
        }
        if (showHome) {
            add(R.string.action_home).setOnMenuItemClickListener(item -> {
                NavigationUtils.openHome(activity);
                return true;
            });
        }
    }

    /**
     * With no group, id or order, items keep the order they were added in and move to the overflow
     * when the bar has no room.
     */
    private MenuItem add(int titleRes) {
        MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, titleRes);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return item;
    }
}
