/*
 * Binds the basket's BasicBasketSalePageList entries to rows and reports delete taps to an outside
 * BasketLayout listener. items and listener are public fields set by the owner. The adapter never
 * changes items itself, so removing an entry and notifying the adapter after a delete is left to
 * whoever holds the list. Each row's picture is loaded through ImageLoader, and its quantity is
 * formatted through a string resource.
 */
package com.torlanix.module.promotion.ui.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the basket, the newest first: picture, name, SKU and quantity; the delete button
 * takes an item out.
 */
public class BasketItemAdapter extends RecyclerView.Adapter<BasketItemAdapter.ViewHolder> {

    /**
     * Not final, so the owner may replace the whole list; getItemCount reads its size on each
     * call.
     */
    public List<BasicBasketSalePageList> items = new ArrayList<>();
    public BasketLayout.OnBasketItemClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_basket_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BasicBasketSalePageList item = items.get(position);
        ImageLoader.getInstance(holder.itemView.getContext()).load(item.getSalePageImageUrl(), holder.image);
        holder.title.setText(item.getTitle());
        holder.sku.setText(item.getSkuProperty());
        // The quantity is formatted into the basket_item_qty string resource.
        holder.qty.setText(holder.itemView.getContext().getString(R.string.basket_item_qty, item.getQty()));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it
                    // reflects rows removed since then; the two ids name the exact SKU of the sale
                    // page.
                    listener.onItemQuantityChanged(item.getSalePageId(), item.getSaleProductSKUId(),
                            holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView sku;
        final TextView qty;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.basket_item_image);
            title = itemView.findViewById(R.id.basket_item_title);
            sku = itemView.findViewById(R.id.basket_item_sku);
            qty = itemView.findViewById(R.id.basket_item_qty);
            delete = itemView.findViewById(R.id.basket_item_delete);
        }
    }
}
