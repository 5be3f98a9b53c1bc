package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;

/**
 * A row of the reach-quantity promotion page.
 */
public abstract class ReachQtyItemViewHolder extends RecyclerView.ViewHolder {

    public interface ReachQtyItemListener {
        void onSalePageClick(SalePageShort salePage);

        /** Load the cart again, for its progress toward the promotion. */
        void onRetry();

        /** Load the page again. */
        void onReload();
    }

    protected ReachQtyItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ReachQtyItem item);
}
