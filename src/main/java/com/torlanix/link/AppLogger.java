package com.torlanix.link;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

/**
 * Small helpers for log lines, short messages and number parsing.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void show(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showDialog(Context context, String title, String message, boolean cancelable) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * The name this app gives itself as a client of the shop's APIs.
     */
    public static String getClientInfo() {
        return "AndroidApp";
    }

    /**
     * The number in the text, or 0 when the text is empty or not a number.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Push registration goes through Google Play services, so it is possible only where they are
     * available.
     */
    public static boolean isPushRegistered(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * The geofence of a store location: entering its circle triggers it; it does not expire.
     */
    public static Geofence toGeofence(O2OLBSGeoModel model) {
        return new Geofence.Builder()
                .setRequestId(model.getGeofenceId())
                .setCircularRegion(model.getLatitude(), model.getLongitude(), model.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build();
    }
}
