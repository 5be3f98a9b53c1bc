/*
 * Tracks the device location through one lazily made instance over the system LocationManager.
 * getLastLocation picks the newest of the fix held from updates and every provider's last known
 * fix. requestLocation and requestLocationUpdates store a callback and start updates from GPS and
 * network, and one shared listener stores each fix and passes it to whichever callbacks are set.
 * Both callbacks stay set until release, which stops the updates first. Location reads and update
 * starts are gated on holding either the fine or the coarse permission.
 */
package com.torlanix.base.censor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlanix.AppContextHolder;

/**
 * The device's location for the app: the newest fix of the system's location providers, and
 * updates from the GPS and network providers while a screen asks for them. Without the location
 * permission there is no location.
 */
public class LocationManager2 {

    /**
     * onLocationFailed is called only when permission is missing at request time; onLocationReady
     * comes just before the first onLocationChanged of each update run.
     */
    public interface LocationCallback {
        void onLocationReady();

        void onLocationFailed();

        void onLocationChanged(Location location);
    }

    public interface LocationUpdateCallback {
        void onLocationUpdated(Location location);

        void onProviderEnabled();

        void onProviderDisabled();
    }

    public interface PermissionClient {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Passed to each provider as the minimum time and distance between updates, so a still device
     * hears at most one fix per provider every 10 seconds.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    /**
     * Made on the first getInstance call with the app context, under the class lock.
     */
    private static LocationManager2 instance;

    private final Context context;
    private Location lastLocation;
    private boolean updating;
    /** Whether the running updates have brought a fix yet. */
    private boolean hasFix;
    private LocationCallback locationCallback;
    private LocationUpdateCallback updateCallback;

    /**
     * One listener serves both providers, so a single removeUpdates call stops them both.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Taken before hasFix is set, so only the first fix after startLocationUpdates counts
            // as the first.
            boolean first = !hasFix;
            hasFix = true;
            lastLocation = location;
            // Read once so onLocationReady and onLocationChanged reach the same callback, even if
            // onLocationReady calls release and clears the field.
            LocationCallback callback = locationCallback;
            if (callback != null) {
                if (first) {
                    callback.onLocationReady();
                }
                callback.onLocationChanged(location);
            }
            if (updateCallback != null) {
                updateCallback.onLocationUpdated(location);
            }
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            if (updateCallback != null) {
                updateCallback.onProviderEnabled();
            }
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            if (updateCallback != null) {
                updateCallback.onProviderDisabled();
            }
        }
    };

    private LocationManager2(Context context) {
        this.context = context;
    }

    public static synchronized LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2(AppContextHolder.appContext);
        }
        return instance;
    }

    /**
     * True when the GPS or the network provider is switched on.
     */
    public static boolean isLocationEnabled() {
        // Checks only the provider switches, not the permission, so this can be true while
        // getLastLocation gives null.
        LocationManager manager = getInstance().systemManager();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True when there is a location to use.
     */
    public static boolean isLocationAvailable() {
        return getInstance().getLastLocation() != null;
    }

    /**
     * The newest location known, or null.
     */
    @SuppressLint("MissingPermission")
    public Location getLastLocation() {
        // Without permission the fix held from updates is hidden too.
        if (!hasPermission()) {
            return null;
        }
        // Starts from the held fix and replaces it only with a strictly newer one: held time 1000
        // and a GPS fix at 1500 gives the GPS fix; a tie keeps the held one.
        Location newest = lastLocation;
        LocationManager manager = systemManager();
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Asks the user nothing; it reports the current grant at once.
     */
    public void requestPermission(PermissionClient client) {
        if (hasPermission()) {
            client.onPermissionGranted();
        } else {
            client.onPermissionDenied();
        }
    }

    /**
     * Starts the updates for that callback: it hears when the first fix of these updates is ready,
     * and every fix after it.
     */
    public void requestLocation(LocationCallback callback) {
        // On failure the callback is not stored and no updates start.
        if (!hasPermission()) {
            callback.onLocationFailed();
            return;
        }
        // Replaces any earlier callback; if updates already run and have had a fix, the new
        // callback gets no onLocationReady, only later onLocationChanged calls.
        locationCallback = callback;
        startLocationUpdates();
    }

    /**
     * Stores the callback even without permission; startLocationUpdates then does nothing and no
     * failure is reported.
     */
    public void requestLocationUpdates(LocationUpdateCallback callback) {
        updateCallback = callback;
        startLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // The updating flag keeps the listener from being registered twice.
        if (updating || !hasPermission()) {
            return;
        }
        LocationManager manager = systemManager();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A provider must exist and be switched on; if neither is, updating stays false and no
            // callback hears anything.
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
                updating = true;
                hasFix = false;
            }
        }
    }

    /**
     * Does nothing when no provider was registered, so it is harmless to call twice.
     */
    public void stopLocationUpdates() {
        if (updating) {
            systemManager().removeUpdates(listener);
            updating = false;
        }
    }

    /**
     * Stops the updates and forgets the callbacks.
     */
    public void release() {
        // Updates stop before the callbacks are dropped.
        stopLocationUpdates();
        locationCallback = null;
        updateCallback = null;
    }

    private LocationManager systemManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
