package com.torlanix;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs shown on top of one activity.
 */
public class DialogHelper {

    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server's message telling that the app is offline.
     */
    public void showOfflineMessage(String message) {
        if (this.activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
