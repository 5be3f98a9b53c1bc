/*
 * Binds each TraceSalePage in the public list to an inflated trace_salepage_item row and forwards
 * row taps and remove taps to the Listener. Swipes reach the same listener through
 * SwipeToRemoveCallback. The list is read directly, so code that changes it must notify the
 * adapter. DiffCallback compares an old and a new list by SalePageId for that.
 */
package com.torlanix.trace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.trace.TraceSalePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the wish list: title, price and a remove button. Taps, removals and the progress of
 * a removal go to the listener.
 */
public class TraceSalePageAdapter extends RecyclerView.Adapter<TraceSalePageAdapter.ViewHolder> {

    public interface Listener {
        void onRemoveClicked(int position);

        void onSwiped(RecyclerView.ViewHolder viewHolder);

        void showProgress();

        void hideProgress();

        void onItemClicked(TraceSalePage traceSalePage);
    }

    /**
     * Package-visible so that SwipeToRemoveCallback and TraceSalePageDeleteObserver can reach it
     * through the adapter.
     */
    final Listener listener;
    public List<TraceSalePage> list = new ArrayList<>();

    public TraceSalePageAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trace_salepage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final TraceSalePage traceSalePage = list.get(position);
        holder.title.setText(traceSalePage.Title);
        // A null price shows nothing. Otherwise trailing zeros are dropped and the plain form is
        // kept: 1200.00 becomes "NT$1200" rather than 1.2E+3, and 99.50 becomes "NT$99.5".
        holder.price.setText(traceSalePage.Price == null ? ""
                : "NT$" + traceSalePage.Price.stripTrailingZeros().toPlainString());
        // The item is captured at bind time, so the tap reports the object that was bound rather
        // than looking it up by position.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(traceSalePage));
        holder.remove.setOnClickListener(v -> {
            // Read at tap time, so earlier removals are accounted for. A row that is already
            // leaving has NO_POSITION, and its tap is dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onRemoveClicked(adapterPosition);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final View remove;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.trace_item_title);
            price = itemView.findViewById(R.id.trace_item_price);
            remove = itemView.findViewById(R.id.trace_item_remove);
        }
    }

    /**
     * Compares the list after a change with the list before it, by sale page.
     */
    class DiffCallback extends DiffUtil.Callback {
        private final List<TraceSalePage> newList;
        private final List<TraceSalePage> oldList;

        /**
         * The new list comes first and the old list second.
         */
        DiffCallback(List<TraceSalePage> newList, List<TraceSalePage> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).SalePageId == newList.get(newItemPosition).SalePageId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the very same object counts as unchanged, so a copy with equal values is still
            // rebound.
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }
    }
}
