/*
 * Turns a list of ReachQtyItem rows into RecyclerView rows. Each item's view type picks a layout
 * and holder in onCreateViewHolder, and onBindViewHolder hands the item to that holder's bind. The
 * caller sets the three public fields. Holders send retry, reload and sale page taps to
 * itemListener, and each promotion row is given promotionListener when it is created. The info,
 * title and sale page holders are inner classes because they reach the adapter's itemListener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartItemFactory;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.PromotionItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyDivider;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyInfoItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyTitleItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.PromotionViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.ReachQtyItemViewHolder;

import java.util.List;

/**
 * The rows of the reach-quantity promotion page: the cart's progress, the promotion, and its sale
 * pages.
 */
public final class ReachQtyAdapter extends RecyclerView.Adapter<ReachQtyItemViewHolder> {

    /**
     * A null list counts as no rows. Replacing this field does not notify the view by itself.
     */
    public List<ReachQtyItem> items;
    /**
     * The click lambdas read this field when a click happens, not when the holder is made, so it
     * can be set after holders exist.
     */
    public ReachQtyItemViewHolder.ReachQtyItemListener itemListener;
    /**
     * Unlike itemListener, this is passed into each PromotionViewHolder as it is created, so a
     * later change reaches only holders made after it.
     */
    public PromotionViewHolder.PromotionListener promotionListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type, for example 1 for ReachQtyInfoItem or 5 for SalePageItem,
        // and onCreateViewHolder switches on that value.
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public ReachQtyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case matches an item TYPE constant. Any other type, including SalePageItem's 5,
        // falls to the sale page row, whose bind casts the item to SalePageItem.
        switch (viewType) {
            case ReachQtyInfoItem.TYPE:
                // Inflating with attachToRoot false takes layout params from the parent but leaves
                // attaching the row to RecyclerView.
                return new InfoViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_info, parent, false));
            case ReachQtyDivider.TYPE:
                return new PlainViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_divider, parent, false));
            case PromotionItem.TYPE:
                return new PromotionViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_promotion, parent, false), promotionListener);
            case ReachQtyTitleItem.TYPE:
                return new TitleViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_title, parent, false));
            default:
                return new SalePageViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_salepage, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReachQtyItemViewHolder holder, int position) {
        // Each holder casts the item to the type it expects, so an item must only reach the holder
        // built for its view type.
        holder.bind(items.get(position));
    }

    final class InfoViewHolder extends ReachQtyItemViewHolder {
        private final TextView text;

        InfoViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.shoppingcart_reachqty_info_text);
            // The retry control asks the listener to load the cart again.
            itemView.findViewById(R.id.shoppingcart_reachqty_info_retry).setOnClickListener(v -> itemListener.onRetry());
        }

        @Override
        public void bind(ReachQtyItem item) {
            ReachQtyInfoItem info = (ReachQtyInfoItem) item;
            SalePagePromotionList promotion = info.getPromotion();
            // With no cart the count is 0; with no entry for this promotion the message is empty.
            // For example, a cart of 3 pieces with no entry shows 3 and an empty message.
            int count = info.cart == null ? 0 : info.cart.getShoppingCartData().getTotalSalePageCount();
            text.setText(itemView.getContext().getString(R.string.shoppingcart_reachqty_info, count,
                    promotion == null ? "" : promotion.getMessage()));
        }
    }

    static final class PlainViewHolder extends ReachQtyItemViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The divider layout needs no data.
         */
        @Override
        public void bind(ReachQtyItem item) {
        }
    }

    final class TitleViewHolder extends ReachQtyItemViewHolder {
        TitleViewHolder(View itemView) {
            super(itemView);
            // The reload control asks the listener to load the whole page again.
            itemView.findViewById(R.id.shoppingcart_reachqty_reload).setOnClickListener(v -> itemListener.onReload());
        }

        @Override
        public void bind(ReachQtyItem item) {
        }
    }

    final class SalePageViewHolder extends ReachQtyItemViewHolder {
        private final TextView title;
        private final TextView price;

        SalePageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_title);
            price = itemView.findViewById(R.id.shoppingcart_reachqty_salepage_price);
        }

        @Override
        public void bind(ReachQtyItem item) {
            final SalePageShort salePage = ((SalePageItem) item).salePage;
            title.setText(salePage.Title);
            // A null Price shows an empty text. Otherwise its double value is formatted by
            // ShoppingCartItemFactory.
            price.setText(salePage.Price == null ? "" : ShoppingCartItemFactory.formatPrice(salePage.Price.doubleValue()));
            // The listener is set again on each bind, so a recycled row reports the sale page it
            // shows now.
            itemView.setOnClickListener(v -> itemListener.onSalePageClick(salePage));
        }
    }
}
