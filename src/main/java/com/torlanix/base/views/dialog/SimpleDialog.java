package com.torlanix.base.views.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with one answer that has to be given: it cannot be cancelled.
 */
public final class SimpleDialog {

    private SimpleDialog() {
    }

    public static final class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
            setCancelable(false);
        }
    }
}
