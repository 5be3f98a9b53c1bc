/*
 * Lets ItemTouchHelper swipe wish-list rows away in either direction. Each finished swipe goes to
 * the adapter's listener, which removes the row.
 */
package com.torlanix.trace;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row swiped sideways is removed from the wish list.
 */
class SwipeToRemoveCallback extends ItemTouchHelper.SimpleCallback {

    private final TraceSalePageAdapter adapter;

    SwipeToRemoveCallback(TraceSalePageAdapter adapter) {
        // Drag flags of 0 turn reordering off, so rows cannot be moved by dragging.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.listener.onSwiped(viewHolder);
    }
}
