package com.torlanix.base.views.fragment;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Puts a view in the host's action bar in place of its title.
 */
public final class ActionBarHelper {

    private ActionBarHelper() {
    }

    public static void setCustomView(View view, AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(view);
        }
    }
}
