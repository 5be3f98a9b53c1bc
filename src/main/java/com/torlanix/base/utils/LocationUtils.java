package com.torlanix.base.utils;

import android.content.Context;

/**
 * Whether stores can be shown on a map: maps need Google Play services.
 */
public class LocationUtils {

    public static boolean isMapAvailable(Context context) {
        return PlayServicesUtils.isAvailable(context);
    }
}
