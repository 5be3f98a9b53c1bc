/*
 * Binds the sale page's title, its price in price_format, and the suggested price struck through,
 * shown only when it is above the price.
 */
package com.torlanix.product.firstscreen.model;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.FirstScreenItem;

/**
 * The sale page's title and price; the suggested price, struck through, when it is higher.
 */
public final class TitleItem extends FirstScreenItem {
    private final SalePageWrapper wrapper;

    public TitleItem(SalePageWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_title;
    }

    @Override
    public void bind(View view) {
        ((TextView) view.findViewById(R.id.viewholder_product_title_text)).setText(wrapper.getTitle());
        ((TextView) view.findViewById(R.id.viewholder_product_title_price)).setText(
                view.getContext().getString(R.string.price_format, wrapper.getPrice().toPlainString()));
        TextView suggest = view.findViewById(R.id.viewholder_product_title_suggest_price);
        // compareTo is used rather than equals because BigDecimal equals also compares scale (100
        // and 100.00 differ). With price 80 and suggested 100 the suggested price shows; equal,
        // lower or null hides it.
        if (wrapper.getSuggestPrice() != null && wrapper.getSuggestPrice().compareTo(wrapper.getPrice()) > 0) {
            suggest.setText(view.getContext().getString(R.string.price_format, wrapper.getSuggestPrice().toPlainString()));
            // The OR keeps the view's other paint flags while adding the strike-through.
            suggest.setPaintFlags(suggest.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            suggest.setVisibility(View.VISIBLE);
        } else {
            // Hiding it also clears a suggested price left on a recycled view.
            suggest.setVisibility(View.GONE);
        }
    }
}
