/*
 * Binds each PromotionListItem to an inflated row showing the promotion's name, formatted period
 * and description. On a tap it passes the promotion's id and sales quantity limit to the listener.
 * The owner sets the rows and the listener directly as package fields; the adapter itself never
 * fills the list or notifies of changes.
 */
package com.torlanix.module.promotion.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.promotion.discount.PromotionList;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.PromotionDates;
import com.torlanix.module.promotion.ui.list.item.PromotionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the promotion list: name, period and rule; a tap hands the promotion on.
 */
final class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.ViewHolder> {

    /**
     * Receives the tapped promotion's id and its sales quantity limit.
     */
    interface OnItemClickListener {
        void onItemClick(int promotionId, int salesQtyLimit);
    }

    /**
     * Filled or replaced by the owner, which must notify the adapter after changing it.
     */
    List<PromotionListItem> items = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_discount_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PromotionList promotion = items.get(position).promotion;
        holder.name.setText(promotion.getName());
        holder.period.setText(PromotionDates.period(promotion.getStartDateTime(), promotion.getEndDateTime()));
        holder.description.setText(promotion.getDescription());
        // A new listener is set on every bind, so a recycled row always reports the promotion now
        // shown in it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(promotion.getPromotionId(), promotion.getSalesQtyLimit());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView period;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.promotion_discount_item_name);
            period = itemView.findViewById(R.id.promotion_discount_item_period);
            description = itemView.findViewById(R.id.promotion_discount_item_description);
        }
    }
}
