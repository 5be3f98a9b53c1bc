/*
 * Holds one flat list of rows, header rows being CategoryHeaderItem and all others wrapping a
 * SalePageItem. The view type is 3 for headers and otherwise the shared layoutType, so changing
 * layoutType changes every sale page row at once. Binding wires the favourite toggle back into the
 * item, the tap to onSalePageClickListener and the display to onItemShownListener.
 */
package com.torlanix.category.newcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.item.salepage.SalePageItem;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.event.SalePageHeadClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a category list: an optional head image (view type 3), then the sale pages in the
 * layout type (0 big, 1 small, 2 list). A tap on a sale page goes to onSalePageClickListener; a tap
 * on the head image posts SalePageHeadClickEvent. Each shown sale page row is reported to
 * onItemShownListener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSalePageClickListener {
        void onSalePageClick(SalePageItem salePage, int position);
    }

    public interface OnItemShownListener {
        void onItemShown(CategoryItem item, int position);
    }

    /**
     * Kept above layout types 0 to 2 so header and sale page holders are never recycled into each
     * other.
     */
    private static final int TYPE_HEADER = 3;

    public final List<CategoryItem> items = new ArrayList<>();
    public int layoutType;
    public String viewType;
    public OnSalePageClickListener onSalePageClickListener;
    public OnItemShownListener onItemShownListener;
    private String gaFavoriteLabel;

    public void setGaFavoriteLabel(String gaFavoriteLabel) {
        this.gaFavoriteLabel = gaFavoriteLabel;
    }

    /**
     * Announces only the new range: adding 20 rows after 40 notifies an insert at 40 of 20, so
     * rows already shown are not rebound.
     */
    public void addSalePages(List<SalePageItem> salePages) {
        int start = items.size();
        for (SalePageItem salePage : salePages) {
            items.add(new CategoryItem<>(salePage));
        }
        notifyItemRangeInserted(start, salePages.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds check makes a position past the end give layoutType instead of throwing.
        if (position < items.size() && items.get(position) instanceof CategoryHeaderItem) {
            return TYPE_HEADER;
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
        if (type == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.category_header_item, parent, false)) {
            };
        }
        return new SalePageViewHolder(inflater.inflate(R.layout.category_salepage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        if (item instanceof CategoryHeaderItem) {
            final LayoutTemplateData data = ((CategoryHeaderItem) item).getData();
            ((TextView) holder.itemView.findViewById(R.id.category_header_title)).setText(data.getTitle());
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SalePageHeadClickEvent(data)));
            return;
        }
        // Every non-header row is taken to hold a SalePageItem; the last bind argument writes the
        // toggle's new state into it, so a recycled row bound again shows that state.
        final SalePageItem salePage = (SalePageItem) item.getData();
        ((SalePageViewHolder) holder).bind(layoutType, salePage.id, salePage.title, salePage.price, salePage.isFav,
                gaFavoriteLabel, viewType, isFav -> salePage.isFav = isFav);
        holder.itemView.setOnClickListener(v -> {
            if (onSalePageClickListener != null) {
                // The position is read when tapped, not when bound, so it follows inserts made
                // since the bind.
                onSalePageClickListener.onSalePageClick(salePage, holder.getAdapterPosition());
            }
        });
        if (onItemShownListener != null) {
            // Called on every bind, so a row scrolled back into view is reported again unless the
            // listener filters it.
            onItemShownListener.onItemShown(item, position);
        }
    }
}
