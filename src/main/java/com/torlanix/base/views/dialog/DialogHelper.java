package com.torlanix.base.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain alert dialogs, shown at once on the given context.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * A message with an OK button.
     */
    public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    /**
     * A message with an OK button; the listener hears the dialog close, however it closes.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dismissListener)
                .show();
    }

    /**
     * A message with a retry button and a cancel button; the dialog can't be closed otherwise.
     */
    public static void showRetryDialog(Context context, String message, DialogInterface.OnClickListener retryListener,
                                       DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(com.torlanix.R.string.welcome_offline_retry), retryListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    /**
     * A message with OK and Cancel buttons.
     */
    public static void showTwoButtonDialog(Context context, String message,
                                           DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    /**
     * A title with three buttons; cancelListener hears a dialog closed without a button.
     */
    public static void showThreeButtonDialog(Context context, String title,
                                             String positiveText, DialogInterface.OnClickListener positiveListener,
                                             String neutralText, DialogInterface.OnClickListener neutralListener,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNeutralButton(neutralText, neutralListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    public static void showSingleButtonDialog(Context context, String message, boolean cancelable,
                                              String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * A dialog with an optional title and up to two buttons; a button whose text is null is left
     * out.
     */
    public static void showDialog(Context context, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setOnCancelListener(cancelListener);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }

    /**
     * A message with two buttons; cancelable tells whether it can be closed without a button.
     */
    public static void showDialog(Context context, String message, boolean cancelable,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * A title and a message with an OK button.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }
}
