// Stand-in for com.permission.request.PermissionRequester, a library that no registry serves.
// It does the real work through the Activity's own permission calls: the check and the rationale
// question go to ContextCompat/ActivityCompat, and a request runs through the Activity's result
// registry, which asks the system and hands back the user's answer.
package com.permission.request;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionRequester {
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final ComponentActivity activity;

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Asks the system for the permission; the callback gets the answer once the user has given it.
     */
    public void request(String permission, final Callback callback) {
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String> permissionLauncher = activity.getActivityResultRegistry().register(
                "com.permission.request." + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        launcher[0].unregister();
                        callback.onResult(Boolean.TRUE.equals(granted));
                    }
                });
        launcher[0] = permissionLauncher;
        permissionLauncher.launch(permission);
    }

    public interface Callback {
        void onResult(boolean granted);
    }
}
