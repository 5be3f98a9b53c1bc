/*
 * Opens a fixed-size dialog that shows the app name and a QR code for the shop's referral link.
 * The dialog is shown before its window is sized and filled, and then the views are looked up in
 * that window. A share event is sent to analytics, and the link is built from either the custom
 * server host or the default service host. The QR code is drawn at three quarters of the screen's
 * shorter side.
 */
package com.torlanix.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.data.ApiStrings;

/**
 * Shows the app's QR Code in a dialog so it can be shared.
 */
public final class ShareAppDialog {

    /**
     * Used to build the dialog and read strings; kept for the object's whole life.
     */
    private Activity mActivity;
    private ImageView qrcodeView;
    private TextView shopNameView;
    private Window window;

    //QRCode
    private LinearLayout qrCodeLayout;
    /**
     * Taken once in the constructor and used in show() to read the screen size.
     */
    private WindowManager mWindowManager;

    /**
     * Keeps the activity and its window manager for the dialog.
     */
    public ShareAppDialog(Activity activity) {
        this.mActivity = activity;
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // The AlertDialog is shown first so that its window exists; the content view set on that
        // window afterwards replaces the dialog's own layout.
        AlertDialog ad = new AlertDialog.Builder(this.mActivity).create();
        ad.setCanceledOnTouchOutside(true);
        ad.show();
        window = ad.getWindow();
        // Fixed size of 300 by 495 density-independent pixels, converted to pixels with the app's
        // display metrics.
        window.setLayout(DensityUtils.dpToPx(300f, AppContextHolder.context.getResources().getDisplayMetrics()),
                DensityUtils.dpToPx(495f, AppContextHolder.context.getResources().getDisplayMetrics()));
        window.setGravity(Gravity.CENTER);
        // A mask with a value of zero clears the blur-behind flag on this window.
        window.setFlags(0, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setContentView(AppResources.layout.share_app_dialog);


        // These lookups only work after setContentView, since the views belong to the share
        // layout.
        qrCodeLayout = window.findViewById(AppResources.id.share_qrcode_layout);
        qrcodeView = window.findViewById(AppResources.id.share_app_qrcodeview);
        shopNameView = window.findViewById(AppResources.id.share_app_shop_name);

        String category = mActivity.getString(AppResources.string.ga_category_share_siedbar);
        String action = mActivity.getString(AppResources.string.ga_action_share);
        // The shop id is the event label, so share events can be told apart per shop.
        String label = String.valueOf(AppConfig.getInstance().getShopId());
        AnalyticsTracker.trackEvent(category, action, label);

        TextView textView1 = window.findViewById(AppResources.id.textView1);
        textView1.setText(mActivity.getString(AppResources.string.action_share_qrcode));
        qrCodeLayout.setVisibility(View.VISIBLE);
        shopNameView.setText(AppContextHolder.context.getString(AppResources.string.app_name));

        String refUrl = "";
        // A custom host is used only when it is both enabled and non-empty; otherwise the default
        // service host is used.
        if (AppConfig.getInstance().serverSettings.hasCustomHost() && !AppConfig.getInstance().getServerHost().isEmpty()) {
            refUrl = "http://" + AppConfig.getInstance().getServerHost() + ApiStrings.getRefPath();
        } else {
            refUrl = "http://" + AppConfig.getAppServiceHost() + ApiStrings.getRefPath();
        }

        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The shorter side is used so the code fits on screen in either orientation; a 1080 by
        // 1920 screen gives 1080, then 1080 * 3 / 4 = 810 pixels.
        int qrCodeDimension = (width < height) ? width : height;
        qrCodeDimension = qrCodeDimension * 3 / 4;

        QrCodeWriter qrCodeWriter = new QrCodeWriter(refUrl, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrCodeDimension);

        try {
            // If encoding fails, the trace is printed and the image view stays empty while the
            // dialog remains open.
            Bitmap bitmap = qrCodeWriter.toBitmap();
            qrcodeView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
