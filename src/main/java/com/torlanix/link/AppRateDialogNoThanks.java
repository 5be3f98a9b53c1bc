package com.torlanix.link;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No thanks" of the app-rate prompt: the prompt is not shown again.
 */
public final class AppRateDialogNoThanks implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    public AppRateDialogNoThanks(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontShowAgain", true);
        editor.apply();
        dialog.dismiss();
    }
}
