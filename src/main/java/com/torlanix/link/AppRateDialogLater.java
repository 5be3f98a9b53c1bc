package com.torlanix.link;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Later" of the app-rate prompt: the launch count starts again, so the prompt comes back after
 * as many launches again.
 */
public final class AppRateDialogLater implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    public AppRateDialogLater(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putLong("launchCount", 0);
        editor.apply();
        dialog.dismiss();
    }
}
