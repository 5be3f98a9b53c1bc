/*
 * Finds its title text and dot among the inflated children once inflation finishes; callers show
 * or hide the public dot view and set the title through setText.
 */
package com.torlanix.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * A title with a dot beside it (layout dotview), shown while there is something new.
 */
public class DotTextView extends LinearLayout {

    public View dotView;
    private TextView textView;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These views exist only after inflation ends, so setText and getTextView are for use
        // after this point.
        textView = findViewById(R.id.sidebar_card_badge_textview);
        dotView = findViewById(R.id.dotview_dot);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }
}
