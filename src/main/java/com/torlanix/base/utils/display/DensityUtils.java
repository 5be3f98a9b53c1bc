package com.torlanix.base.utils.display;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.torlanix.AppContextHolder;

/**
 * Density-independent sizes turned into pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * A dimension resource of the app in pixels.
     */
    public static int getDimensionPixelSize(int dimenResId) {
        return AppContextHolder.getResources().getDimensionPixelSize(dimenResId);
    }
}
