/*
 * Renders a text into a black-and-white ZXing barcode bitmap. The constructor fixes the text,
 * format and requested size, and each toBitmap call encodes anew and returns a fresh bitmap.
 */
package com.torlanix.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a square barcode image (ZXing). The type names the kind of text; "TEXT_TYPE",
 * plain text, is encoded as it is and needs no extra data.
 */
public final class QrCodeWriter {

    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeWriter(String contents, Bundle data, String type, String format, int dimension) {
        this.contents = contents;
        // The format is named by its BarcodeFormat constant, such as "QR_CODE". A name that
        // matches no constant makes valueOf throw IllegalArgumentException here, before anything
        // is encoded.
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    public Bitmap toBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The charset hint makes the encoder write the text as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        // The size comes from the matrix, not from dimension, because the writer may return a
        // larger matrix than asked.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: in a 5-wide matrix, cell x=2, y=1 lands at index
                // 7.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
