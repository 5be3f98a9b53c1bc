/*
 * Shows each reward point activity as one padded text row holding its name, and hands the bound
 * item to the listener when a row is tapped. Rows are plain TextViews built in code, with a single
 * view type, so the holder needs no fields of its own.
 */
package com.torlanix.rewardpoint;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.reward.RewardPointList;

import java.util.List;

/**
 * The reward point activities by name; a tap hands the activity to the listener.
 */
public class RewardPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRewardPointClickListener {
        void onRewardPointItemClick(RewardPointList rewardList);
    }

    /**
     * Held by reference, not copied: changes the caller makes to this list appear only after the
     * adapter is notified.
     */
    private final List<RewardPointList> items;
    private final OnRewardPointClickListener listener;

    public RewardPointAdapter(List<RewardPointList> items, OnRewardPointClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 16 dp in pixels, truncated by the cast; at a density of 2.0 this gives 32 px on every
        // side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough: the row
        // view itself is the TextView that gets bound.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RewardPointList item = items.get(position);
        ((TextView) holder.itemView).setText(item.getName());
        // Set on every bind and capturing this position's item, so a recycled row reports the item
        // it now shows; a null listener would throw on tap.
        holder.itemView.setOnClickListener(v -> listener.onRewardPointItemClick(item));
    }
}
