/*
 * Builds an alert dialog in code. A vertical layout holds an ImageView with the code drawn by
 * QrCodeWriter in the given type, and below it a centered TextView with the code itself. The
 * dialog has a member barcode title and one OK button that only closes it.
 */
package com.torlanix.sidebar.member;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.WriterException;
import com.torlanix.AppResources;
import com.torlanix.share.QrCodeWriter;

/**
 * Shows a code as a barcode of its type, with the code written below it.
 */
public class BarcodeDialog {

    private final Activity activity;
    private final String code;
    private final String type;

    public BarcodeDialog(Activity activity, String code, String type) {
        this.activity = activity;
        this.code = code;
        this.type = type;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView barcodeView = new ImageView(activity);
        // The image is two thirds of the screen width; on a 1080-pixel-wide screen 1080 * 2 / 3 =
        // 720, and integer division drops any remainder.
        int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        try {
            barcodeView.setImageBitmap(new QrCodeWriter(code, null, "TEXT_TYPE", type, size).toBitmap());
        } catch (WriterException e) {
            // The code can't be drawn in that type: only the text is shown.
        }
        // The image view is added even when drawing failed, and then shows nothing above the text.
        layout.addView(barcodeView);
        TextView codeView = new TextView(activity);
        codeView.setText(code);
        codeView.setGravity(android.view.Gravity.CENTER);
        layout.addView(codeView);
        new AlertDialog.Builder(activity)
                .setTitle(AppResources.string.sidebar_item_member_barcode)
                .setView(layout)
                .setPositiveButton(AppResources.string.ok, null)
                .show();
    }
}
