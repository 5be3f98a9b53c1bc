/*
 * Reads a name, an image URL, a barcode and a barcode type from the arguments and builds a centred
 * vertical page. The page has the name, then the picture when the URL is non-empty, then a barcode
 * image and the barcode text when both the barcode and its type are non-empty. QrCodeWriter draws
 * the barcode as a square bitmap two thirds of the screen width wide.
 */
package com.torlanix.rewardpoint.location;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.share.QrCodeWriter;

/**
 * A reward to redeem at a store: its name and picture, and the barcode the store scans.
 */
public class LocationRewardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        String name = arguments.getString("reward.location.activity.name");
        String imageUrl = arguments.getString("reward.location.activity.imgurl");
        String barcode = arguments.getString("reward.location.barcode");
        String barcodeType = arguments.getString("reward.location.barcode.type");

        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(inflater.getContext());
        nameView.setText(name);
        layout.addView(nameView);
        // A missing or empty URL leaves out the image view entirely rather than adding an empty
        // one.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageView imageView = new ImageView(inflater.getContext());
            ImageLoader.getInstance(inflater.getContext()).load(imageUrl, imageView);
            layout.addView(imageView);
        }
        // The value and its type are both passed to the writer, so the barcode section appears
        // only when both are present.
        if (barcode != null && !barcode.isEmpty() && barcodeType != null && !barcodeType.isEmpty()) {
            ImageView barcodeView = new ImageView(inflater.getContext());
            // On a screen 1080 px wide this gives 720 px; multiplying before dividing keeps the
            // integer result exact.
            int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            try {
                barcodeView.setImageBitmap(new QrCodeWriter(barcode, null, "TEXT_TYPE", barcodeType, size).toBitmap());
            } catch (WriterException e) {
                // The code can't be drawn in that type: only the text is shown.
            }
            // The view is added whether or not a bitmap was set, and the text below always carries
            // the barcode value.
            layout.addView(barcodeView);
            TextView codeView = new TextView(inflater.getContext());
            codeView.setText(barcode);
            layout.addView(codeView);
        }
        return layout;
    }
}
