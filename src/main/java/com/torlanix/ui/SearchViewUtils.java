package com.torlanix.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.utils.theme.ThemeManager;

/**
 * Styling shared by the app's views.
 */
public class SearchViewUtils {

    /**
     * Drops the underline of the search field, so it sits flat on the toolbar.
     */
    public static void applyStyle(SearchView searchView) {
        View plate = searchView.findViewById(androidx.appcompat.R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Tints the button's background in that colour.
     */
    public static void tintButton(Button button, int color) {
        Drawable background = DrawableCompat.wrap(button.getBackground().mutate());
        DrawableCompat.setTint(background, color);
        button.setBackground(background);
    }

    /**
     * A copy of the shape drawable filled with the colour and outlined with the stroke colour.
     */
    public static Drawable createRoundCornerDrawable(int drawableResId, int color, int strokeColor) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(AppContextHolder.getContext(), drawableResId).mutate();
        drawable.setColor(color);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Fills the image's background with a left-to-right gradient of the two theme colours.
     */
    public static void setGradient(ImageView imageView, String startColorKey, String endColorKey) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                ThemeManager.getInstance().getColor(startColorKey, R.color.default_main_theme_color),
                ThemeManager.getInstance().getColor(endColorKey, R.color.default_main_theme_color)});
        imageView.setBackground(gradient);
    }

    /**
     * Fills the view with the theme colour of that key.
     */
    public static void setBackgroundColor(View view, String colorKey) {
        view.setBackgroundColor(ThemeManager.getInstance().getColor(colorKey, R.color.default_main_theme_color));
    }

    /**
     * A copy of the icon tinted in the colour, and in the pressed colour while pressed.
     */
    public static Drawable tintIcon(Drawable icon, int color, int pressedColor) {
        Drawable tinted = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(tinted, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, color}));
        return tinted;
    }

    /**
     * The text style of a tab title: 14sp, centred.
     */
    public static void applyTextStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
    }
}
