/*
 * Shows each tag as its own label, inflated from a tag layout into the row's container in list
 * order.
 */
package com.torlanix.product.firstscreen.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.product.FirstScreenItem;

import java.util.List;

/**
 * The sale page's tags, in the order given, one label each.
 */
public final class TagsItem extends FirstScreenItem {
    private final List<String> tags;

    public TagsItem(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_tags;
    }

    @Override
    public void bind(View view) {
        ViewGroup container = view.findViewById(R.id.viewholder_product_tags_container);
        // Old labels are cleared because a recycled view keeps the labels it showed before;
        // refresh adds this row only for a non-empty tag list.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (String tag : tags) {
            // With attachToRoot false, inflate returns the label itself and not the container, so
            // it can be cast and filled before addView.
            TextView label = (TextView) inflater.inflate(R.layout.viewholder_product_tag, container, false);
            label.setText(tag);
            container.addView(label);
        }
    }
}
