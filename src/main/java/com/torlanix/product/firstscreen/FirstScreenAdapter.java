/*
 * Shows a list of FirstScreenItem rows in a RecyclerView, where each row supplies its own layout
 * and binds its own views. setItems replaces the whole list and redraws it. The layout resource a
 * row returns is also its view type, so onCreateViewHolder inflates that id directly, and rows
 * with the same layout share recycled holders. getPositionOf finds the first row of a given class.
 */
package com.torlanix.product.firstscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.product.FirstScreenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The first screen's rows; the view type of a row is its layout.
 */
public final class FirstScreenAdapter extends RecyclerView.Adapter<FirstScreenAdapter.Holder> {

    /**
     * The rows the adapter shows.
     */
    public static final class ItemHolder {
        private final List<FirstScreenItem> items = new ArrayList<>();

        /**
         * Returns the adapter's own list rather than a copy, so changes made through it are not
         * followed by notifyDataSetChanged.
         */
        public List<FirstScreenItem> getItems() {
            return items;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public final ItemHolder itemHolder = new ItemHolder();

    void setItems(List<FirstScreenItem> items) {
        // The rows are copied into the held list, so later changes to the caller's list do not
        // reach the adapter; every row is redrawn because any of them may have changed.
        itemHolder.items.clear();
        itemHolder.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The position of the first row of that class; -1 when there is none.
     */
    public int getPositionOf(Class<? extends FirstScreenItem> itemClass) {
        // A linear scan where the first match wins; isInstance also matches subclasses of
        // itemClass.
        for (int i = 0; i < itemHolder.items.size(); i++) {
            if (itemClass.isInstance(itemHolder.items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public FirstScreenItem getItem(int position) {
        return itemHolder.items.get(position);
    }

    @Override
    public int getItemCount() {
        return itemHolder.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemHolder.items.get(position).getLayoutRes();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated as it is;
        // attachToRoot is false because RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binding is left to the row. A recycled view still holds what an earlier row put on it,
        // which is why the container rows clear their children before adding new ones.
        itemHolder.items.get(position).bind(holder.itemView);
    }
}
