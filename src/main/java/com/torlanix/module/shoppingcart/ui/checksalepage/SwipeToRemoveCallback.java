package com.torlanix.module.shoppingcart.ui.checksalepage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.cart.CartSalePageItem;

/**
 * Lets a sale page row of the cart be swiped to the left; the swipe goes to the adapter's listener,
 * which asks before anything is removed.
 */
public final class SwipeToRemoveCallback extends ItemTouchHelper.SimpleCallback {

    private final ShoppingCartAdapter adapter;

    public SwipeToRemoveCallback(ShoppingCartAdapter adapter) {
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || !(adapter.getItem(position) instanceof CartSalePageItem)) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.listener.onItemSwiped(viewHolder);
    }
}
