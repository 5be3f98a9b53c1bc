/*
 * Handles the Rate button. It first records in the shared editor that the prompt should not
 * return, then sends the user to this package's store listing, and closes the dialog last. The
 * store app is tried first and the web page second.
 */
package com.torlanix.link;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * "Rate" of the app-rate prompt: the prompt is not shown again and the app's store page opens.
 */
public final class AppRateDialogRate implements DialogInterface.OnClickListener {
    private final Context context;
    private final SharedPreferences.Editor editor;

    public AppRateDialogRate(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontShowAgain", true);
        editor.apply();
        String packageName = context.getPackageName();
        try {
            // The market scheme needs an installed store app. When no activity handles it,
            // ActivityNotFoundException sends the same package id to the store's web address
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dialog.dismiss();
    }
}
