package com.torlanix;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.torlanix.base.utils.theme.ThemeColorHelper;

/**
 * Colours the status bar of the screen in front: the shop's main theme colour, or white with
 * dark icons for a light screen.
 */
public final class ActivityStatusBarHelper {

    public static final ActivityStatusBarHelper INSTANCE = new ActivityStatusBarHelper();

    private ActivityStatusBarHelper() {
    }

    public void apply(Activity activity) {
        apply(activity, false);
    }

    /**
     * Nothing happens without an activity (a fragment that is no longer attached).
     */
    public void apply(Activity activity, boolean isLight) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isLight) {
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            window.setStatusBarColor(ThemeColorHelper.getMainThemeColor());
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
