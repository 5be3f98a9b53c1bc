package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when a touch starts anywhere on it, without taking
 * the touch from its children.
 */
public class TouchDetectRelativeLayout extends RelativeLayout {

    private Runnable onTouchDownListener;

    public TouchDetectRelativeLayout(Context context) {
        super(context);
    }

    public TouchDetectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDownListener(Runnable onTouchDownListener) {
        this.onTouchDownListener = onTouchDownListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchDownListener != null) {
            onTouchDownListener.run();
        }
        return super.onInterceptTouchEvent(event);
    }
}
