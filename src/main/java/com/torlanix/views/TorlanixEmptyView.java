/*
 * Builds its own vertical column of image, title, subtitle and button in code, with no layout
 * file, and centres it by default. Placement changes by replacing the column's FrameLayout params:
 * setDefaultMargin centres the column, and setMarginTopWithGravityTop pins it to the top with a dp
 * margin. show and hide only toggle this view's visibility; the image and texts are set by
 * resource id.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "nothing here" view of a list: an image, a title, a subtitle and an action button, centred
 * in the list's place, or pinned to the top with a margin.
 */
public class TorlanixEmptyView extends FrameLayout {

    /**
     * Public, so callers set the action button's text and click handler directly.
     */
    public final Button actionButton;
    private final LinearLayout content;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subTitleView;

    public TorlanixEmptyView(Context context) {
        this(context, null);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        content.addView(imageView);
        content.addView(titleView);
        content.addView(subTitleView);
        content.addView(actionButton);
        addView(content);
        // Gives the column its centred params in place of the FrameLayout defaults it was added
        // with.
        setDefaultMargin();
    }

    /** Centres the content. */
    public void setDefaultMargin() {
        // Each call creates new params, so any earlier top margin is discarded.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.setLayoutParams(lp);
    }

    /** Pins the content to the top, that many dp below it. */
    public void setMarginTopWithGravityTop(int marginTopDp) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Converts dp to pixels; for example, 24dp at density 3 gives 72px.
        lp.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTopDp,
                getResources().getDisplayMetrics()));
        content.setLayoutParams(lp);
    }

    public void setEmptyImage(int drawableResId) {
        imageView.setImageResource(drawableResId);
    }

    public void setTitle(int stringResId) {
        titleView.setText(stringResId);
    }

    public void setSubTitle(int stringResId) {
        subTitleView.setText(stringResId);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
