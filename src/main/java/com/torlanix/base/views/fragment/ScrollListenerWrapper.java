package com.torlanix.base.views.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a list's scroll events on to another listener, but only while the list has its adapter
 * and layout manager, so the wrapped listener never reads a list that is not set up yet.
 */
public class ScrollListenerWrapper extends RecyclerView.OnScrollListener {

    private final RecyclerView.OnScrollListener listener;

    public ScrollListenerWrapper(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (isReady(recyclerView)) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (isReady(recyclerView)) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    private static boolean isReady(RecyclerView recyclerView) {
        return recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null;
    }
}
