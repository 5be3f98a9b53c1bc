/*
 * Returns true only when fine location has been granted; coarse location alone gives false.
 * ContextCompat keeps the check working on older Android versions.
 */
package com.torlanix.o2oshop;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may read the fine location.
 */
public class O2OPermissionChecker {

    public boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
