package com.torlanix.shopapp;

import android.app.Activity;
import android.view.View;

import com.permission.request.PermissionRequester;

/**
 * Asks for a runtime permission. The callback hears that it is granted, that the user declined
 * and can be asked again (with the listener that asks again, for a "why" message), or that the
 * user declined for good, so only the app settings can grant it.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onRationale(View.OnClickListener onClickListener);

        void onGranted();

        void onDenied();
    }

    private final PermissionRequester requester;

    public PermissionHelper(PermissionRequester requester) {
        this.requester = requester;
    }

    public boolean hasPermission(String permission) {
        return requester.hasPermission(permission);
    }

    public void requestPermission(final String permission, Activity activity, final PermissionCallback callback) {
        if (requester.hasPermission(permission)) {
            callback.onGranted();
        } else if (requester.shouldShowRationale(permission)) {
            callback.onRationale(v -> request(permission, callback));
        } else {
            request(permission, callback);
        }
    }

    private void request(final String permission, final PermissionCallback callback) {
        requester.request(permission, granted -> {
            if (granted) {
                callback.onGranted();
            } else if (requester.shouldShowRationale(permission)) {
                callback.onRationale(v -> request(permission, callback));
            } else {
                callback.onDenied();
            }
        });
    }
}
