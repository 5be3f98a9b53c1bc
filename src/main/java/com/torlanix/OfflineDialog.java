package com.torlanix;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells that the app can't reach the server; its button runs the given listener.
 */
public class OfflineDialog extends AlertDialog {

    public OfflineDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        setMessage(context.getString(R.string.offline_dialog_message));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
    }
}
