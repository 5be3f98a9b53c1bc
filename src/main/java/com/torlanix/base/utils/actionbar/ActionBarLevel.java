package com.torlanix.base.utils.actionbar;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

/**
 * How high a bar sits above the content, as its elevation: a screen whose own tab bar or header
 * carries the shadow puts the action bar at LevelZero and that bar at LevelOne. DontChange leaves
 * the elevation as it is.
 */
public enum ActionBarLevel {
    LevelZero(0f),
    LevelOne(4f),
    DontChange(0f);

    private final float elevationDp;

    ActionBarLevel(float elevationDp) {
        this.elevationDp = elevationDp;
    }

    private float toPixels(Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.getDisplayMetrics());
    }

    public static void apply(View view, ActionBarLevel level) {
        if (view == null || level == DontChange) {
            return;
        }
        ViewCompat.setElevation(view, level.toPixels(view.getResources()));
    }

    public static void apply(ActionBar actionBar, ActionBarLevel level) {
        if (actionBar == null || level == DontChange) {
            return;
        }
        actionBar.setElevation(level.toPixels(actionBar.getThemedContext().getResources()));
    }
}
