/*
 * Shows a PromotionItem's title and description and reports a tap on the row to the listener given
 * at construction. ReachQtyAdapter creates it for view type 3 and passes in its own promotion
 * listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.PromotionItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;

/**
 * The promotion's row; a tap opens the promotion.
 */
public final class PromotionViewHolder extends ReachQtyItemViewHolder {

    public interface PromotionListener {
        void onPromotionClick(PromotionDetail promotion);
    }

    private final TextView title;
    private final TextView description;
    private final PromotionListener listener;

    public PromotionViewHolder(View itemView, PromotionListener listener) {
        super(itemView);
        this.listener = listener;
        title = itemView.findViewById(R.id.shoppingcart_reachqty_promotion_title);
        description = itemView.findViewById(R.id.shoppingcart_reachqty_promotion_description);
    }

    @Override
    public void bind(ReachQtyItem item) {
        // The cast assumes the adapter sends this holder only items of PromotionItem.TYPE.
        final PromotionDetail promotion = ((PromotionItem) item).promotion;
        title.setText(promotion.Title);
        description.setText(promotion.Description);
        // The listener is set on each bind, so a recycled row reports the promotion it shows now,
        // not the one it showed before.
        itemView.setOnClickListener(v -> listener.onPromotionClick(promotion));
    }
}
