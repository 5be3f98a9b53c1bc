/*
 * Fills one row with a child row for each hot sale page, inflated from a row layout, with its
 * title and formatted price. A tap on a child opens that sale page by its id through
 * ActivityNavigator. Each bind clears and rebuilds all children, so a recycled view shows only the
 * current list.
 */
package com.torlanix.product.firstscreen.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.product.FirstScreenItem;

import java.util.List;

/**
 * The shop's hot sale pages shown with the sale page: title and price each; a tap opens that page.
 */
public final class HotListItem extends FirstScreenItem {
    private final List<SalePageShort> salePages;

    public HotListItem(List<SalePageShort> salePages) {
        this.salePages = salePages;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_hot_list;
    }

    @Override
    public void bind(View view) {
        ViewGroup container = view.findViewById(R.id.viewholder_product_hot_list_container);
        // Without clearing, a recycled view would keep the rows of its earlier bind and the new
        // ones would be added after them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (final SalePageShort salePage : salePages) {
            View row = inflater.inflate(R.layout.viewholder_product_hot_list_row, container, false);
            ((TextView) row.findViewById(R.id.viewholder_product_hot_list_row_title)).setText(salePage.Title);
            ((TextView) row.findViewById(R.id.viewholder_product_hot_list_row_price)).setText(
                    view.getContext().getString(R.string.price_format, salePage.Price.toPlainString()));
            // The loop variable is final, so each click listener keeps its own sale page id.
            row.setOnClickListener(v -> ActivityNavigator.openSalePage(v.getContext(), salePage.SalePageId));
            container.addView(row);
        }
    }
}
