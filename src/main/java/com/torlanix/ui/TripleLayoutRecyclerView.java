package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sale page list on a two-column grid that shows one item a row (big and list layouts, span 1)
 * or two (small layout, span 2). A header row on top takes the whole width. Scrolled back to the
 * top, it brings back the tab bar that slides away while scrolling.
 */
public class TripleLayoutRecyclerView extends RecyclerView {

    public boolean hasHeaderPicture;
    private int viewSpan = 2;
    private View tabBar;

    public TripleLayoutRecyclerView(Context context) {
        super(context);
    }

    public TripleLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpans();
    }

    public void setHasHeaderPicture(boolean hasHeaderPicture) {
        this.hasHeaderPicture = hasHeaderPicture;
        applySpans();
    }

    /**
     * The number of items a row.
     */
    public void setViewSpan(int viewSpan) {
        this.viewSpan = viewSpan;
        applySpans();
    }

    public void setTabBar(View tabBar) {
        this.tabBar = tabBar;
    }

    private void applySpans() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columns = layoutManager.getSpanCount();
                if (position == 0 && hasHeaderPicture) {
                    return columns;
                }
                return columns / Math.max(1, Math.min(viewSpan, columns));
            }
        });
        requestLayout();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (tabBar != null && !canScrollVertically(-1)) {
            tabBar.setTranslationY(0);
        }
    }
}
