package com.torlanix.base.views.custom;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.category.tabbar.TabBarScrollConfig;

/**
 * Asks its listener for the next page when the user scrolls down near the end of the list, once
 * per page: after a request it waits until the list has grown. With a tab bar configuration it
 * also slides the tab bar out while scrolling down and back in while scrolling up.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final OnLoadMoreListener listener;
    private final TabBarScrollConfig tabBarConfig;
    private int previousTotal;
    private boolean loading;

    public InfiniteScrollListener(OnLoadMoreListener listener) {
        this(listener, null);
    }

    public InfiniteScrollListener(OnLoadMoreListener listener, TabBarScrollConfig tabBarConfig) {
        this.listener = listener;
        this.tabBarConfig = tabBarConfig;
    }

    /**
     * Starts over, for a list that was cleared.
     */
    public void reset() {
        previousTotal = 0;
        loading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (tabBarConfig != null) {
            tabBarConfig.scrollBy(dy);
        }
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && total > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total - 1) {
            loading = true;
            previousTotal = total;
            listener.onLoadMore();
        }
    }
}
