/*
 * Builds state-list icons from a string resource that holds an icon character, drawing it in one
 * colour in a square sized in dp. The pressed state shows the same character at half alpha.
 */
package com.torlanix.base.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

/**
 * Icons drawn from the app's icon texts (string resources holding the icon's character).
 */
public final class IconUtils {

    private IconUtils() {
    }

    /**
     * The icon of that icon text in that colour, half transparent while pressed.
     */
    public static StateListDrawable createIconDrawable(Context context, int iconRes, int color) {
        String icon = context.getString(iconRes);
        // Converts 24dp to pixels: at density 2.0 this is 48px, so the text is drawn at 38.4px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        StateListDrawable drawable = new StateListDrawable();
        TextDrawable pressed = new TextDrawable(icon, color, size);
        // Alpha 128 of 255 is about half opacity; a separate drawable keeps the default state at
        // full alpha.
        pressed.setAlpha(128);
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so it must be added last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, new TextDrawable(icon, color, size));
        return drawable;
    }

    /**
     * A character drawn centred in a square of the given size.
     */
    private static final class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        TextDrawable(String text, int color, float size) {
            this.text = text;
            this.size = Math.round(size);
            paint.setColor(color);
            // The text takes 80% of the square, leaving a margin around the glyph.
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyph's vertical middle sits on the centre.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }
    }
}
