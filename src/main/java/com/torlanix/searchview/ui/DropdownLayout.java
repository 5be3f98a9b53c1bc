package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that drops down over a list, holding one content view (its first child). A tap beside
 * the content closes it. The toggle listener hears it open and close; the callback of expand or
 * collapse runs once the panel is in that state.
 */
public class DropdownLayout extends FrameLayout {

    public interface OnToggleListener {
        void onOpen();

        void onClose();
    }

    public interface Callback {
        void onDone();
    }

    private OnToggleListener toggleListener;
    private boolean expanded;

    public DropdownLayout(Context context) {
        this(context, null);
    }

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setOnClickListener(v -> collapse(null));
    }

    public View getContent() {
        return getChildAt(0);
    }

    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(Callback callback) {
        if (!expanded) {
            expanded = true;
            setVisibility(View.VISIBLE);
            if (toggleListener != null) {
                toggleListener.onOpen();
            }
        }
        if (callback != null) {
            callback.onDone();
        }
    }

    public void collapse(Callback callback) {
        if (expanded) {
            expanded = false;
            setVisibility(View.GONE);
            if (toggleListener != null) {
                toggleListener.onClose();
            }
        }
        if (callback != null) {
            callback.onDone();
        }
    }
}
