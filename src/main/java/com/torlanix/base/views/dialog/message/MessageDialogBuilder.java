package com.torlanix.base.views.dialog.message;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title, a message and its answers.
 */
public final class MessageDialogBuilder extends AlertDialog.Builder {
    public MessageDialogBuilder(Context context) {
        super(context);
    }
}
