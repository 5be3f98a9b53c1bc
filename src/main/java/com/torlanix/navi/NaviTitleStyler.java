package com.torlanix.navi;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The look of a title in the action bar.
 */
public class NaviTitleStyler {

    private static final float TITLE_SIZE_SP = 18f;

    public static void style(TextView title) {
        title.setTextSize(TITLE_SIZE_SP);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
    }
}
