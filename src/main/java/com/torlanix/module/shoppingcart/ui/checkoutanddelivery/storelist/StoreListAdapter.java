/*
 * Binds the pickup store rows. The owner fills the public items list and notifies the adapter.
 * Each row inflates the store layout, and binding copies a store's name, address and phone into
 * the holder's three text views.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.LocationList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListItem;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreLocationItem;

import java.util.ArrayList;

/**
 * The pickup stores: name, address and phone of each.
 */
public final class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    /**
     * Filled by the owner, which must notify the adapter afterwards; the adapter keeps no copy.
     */
    public ArrayList<StoreListItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shoppingcart_storelist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        // Every row must be a StoreLocationItem; any other StoreListItem makes this cast throw.
        LocationList location = ((StoreLocationItem) items.get(position)).location;
        holder.name.setText(location.getName());
        holder.address.setText(location.getAddress());
        holder.tel.setText(location.getTel());
    }

    /**
     * Holds the three views found once, so binding a recycled row does not search the view tree
     * again.
     */
    static final class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView tel;

        StoreViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shoppingcart_storelist_item_name);
            address = itemView.findViewById(R.id.shoppingcart_storelist_item_address);
            tel = itemView.findViewById(R.id.shoppingcart_storelist_item_tel);
        }
    }
}
