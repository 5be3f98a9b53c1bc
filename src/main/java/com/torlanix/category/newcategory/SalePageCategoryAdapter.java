/*
 * Renders a flat list of SalePageShort rows in which the subclasses CountSalePageShort and
 * HeadSalePageShort mark text rows. Every other row is a sale page drawn by SalePageViewHolder in
 * the shared layoutType. Data is appended with a range insert and cleared all at once. Binding a
 * sale page row wires its favourite toggle back into the item, its tap to onSalePageClickListener
 * and its display to impressionListener.
 */
package com.torlanix.category.newcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * The rows of a search result: a count row (CountSalePageShort) or a heading row
 * (HeadSalePageShort) on top, then the sale pages in the layout type (0 big, 1 small, 2 list).
 */
public class SalePageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSalePageClickListener {
        void onSalePageClick(SalePageShort salePage, int position);
    }

    public interface OnItemShownListener {
        void onItemShown(SalePageShort salePage, int position);
    }

    /** The heading above recommended sale pages. */
    public static class HeadSalePageShort extends SalePageShort {
    }

    /** The number of sale pages found. */
    public static class CountSalePageShort extends SalePageShort {
        public int totalCount;
    }

    /**
     * Numbered above layout types 0 to 2 so text rows and sale page rows never share recycled
     * holders.
     */
    private static final int TYPE_COUNT = 3;
    private static final int TYPE_HEAD = 4;

    public final ArrayList<SalePageShort> items = new ArrayList<>();
    public int layoutType;
    public String favoriteCategoryName;
    public String screenName;
    public OnSalePageClickListener onSalePageClickListener;
    public OnItemShownListener impressionListener;

    public void addData(ArrayList<SalePageShort> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        SalePageShort item = items.get(position);
        // The subclass checks come before layoutType, so a count or heading row keeps its text
        // view whatever layout is chosen.
        if (item instanceof CountSalePageShort) {
            return TYPE_COUNT;
        }
        if (item instanceof HeadSalePageShort) {
            return TYPE_HEAD;
        }
        return layoutType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both text row types share one layout whose root is a TextView, which onBindViewHolder
        // relies on when it casts itemView.
        if (type == TYPE_COUNT || type == TYPE_HEAD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.salepage_list_text_item, parent, false)) {
            };
        }
        return new SalePageViewHolder(inflater.inflate(R.layout.category_salepage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SalePageShort item = items.get(position);
        // The number shown is the row's own totalCount, not items.size(), which also counts the
        // text rows.
        if (item instanceof CountSalePageShort) {
            ((TextView) holder.itemView).setText(holder.itemView.getContext()
                    .getString(R.string.search_result_count, ((CountSalePageShort) item).totalCount));
            return;
        }
        if (item instanceof HeadSalePageShort) {
            ((TextView) holder.itemView).setText(R.string.search_recommend_title);
            return;
        }
        ((SalePageViewHolder) holder).bind(layoutType, item.SalePageId, item.Title, item.Price, item.IsFav,
                favoriteCategoryName, screenName, isFav -> item.IsFav = isFav);
        // The position is read at tap time, so it includes any count or heading row above and
        // follows later inserts.
        holder.itemView.setOnClickListener(v -> {
            if (onSalePageClickListener != null) {
                onSalePageClickListener.onSalePageClick(item, holder.getAdapterPosition());
            }
        });
        if (impressionListener != null) {
            // Called on each bind with the bound position, so a row scrolled back into view is
            // reported again unless the listener filters it.
            impressionListener.onItemShown(item, position);
        }
    }
}
