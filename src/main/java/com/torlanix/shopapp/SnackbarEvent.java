package com.torlanix.shopapp;

import com.google.android.material.snackbar.Snackbar;

/**
 * A snackbar of the shop home was shown (shown true) or dismissed.
 */
public final class SnackbarEvent {

    public final Snackbar snackbar;
    public final boolean shown;

    SnackbarEvent(Snackbar snackbar, boolean shown) {
        this.snackbar = snackbar;
        this.shown = shown;
    }
}
