/*
 * Shows a list of CmsItem rows, choosing the view holder from each item's view type, with any
 * other type drawn as a text row. Product impressions are deduplicated by adapter position in
 * trackedPositions. After setItems replaces the list, a position already tracked stays silent
 * until resetTracking is called.
 */
package com.torlanix.cms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.CmsProductItem;
import com.torlanix.cms.viewholder.CmsActivityViewHolder;
import com.torlanix.cms.viewholder.CmsBannerViewHolder;
import com.torlanix.cms.viewholder.CmsProductViewHolder;
import com.torlanix.cms.viewholder.CmsTextViewHolder;
import com.torlanix.cms.viewholder.CmsViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The items of a CMS page. The first time a product shows at a position, the action listener
 * hears of it (again after resetTracking).
 */
public class CmsAdapter extends RecyclerView.Adapter<CmsViewHolder> {

    public interface OnProductShownListener {
        void onProductShown(CmsProductItem productItem, int absolutePosition);
    }

    final List<CmsItem> items = new ArrayList<>();
    OnProductShownListener actionListener;

    private final LayoutInflater inflater;
    private final Set<Integer> trackedPositions = new HashSet<>();

    public CmsAdapter(Context context, PageType pageType) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach it.
     */
    public void setItems(List<CmsItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Call after the rows change if products at positions already reported should be reported
     * again.
     */
    public void resetTracking() {
        trackedPositions.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public CmsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CmsItem.TYPE_BANNER:
                return new CmsBannerViewHolder(inflater.inflate(R.layout.cms_item_banner, parent, false));
            case CmsItem.TYPE_ACTIVITY:
                return new CmsActivityViewHolder(inflater.inflate(R.layout.cms_item_activity, parent, false));
            case CmsItem.TYPE_PRODUCT:
                return new CmsProductViewHolder(inflater.inflate(R.layout.cms_item_product, parent, false));
            default:
                return new CmsTextViewHolder(inflater.inflate(R.layout.cms_item_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CmsViewHolder holder, int position) {
        CmsItem item = items.get(position);
        holder.bind(item);
        // Set.add returns false for a position already present, so each position reports once.
        // Because the add runs last, non-product rows and rows bound with no listener are not
        // recorded and can still report later.
        if (item instanceof CmsProductItem && actionListener != null && trackedPositions.add(position)) {
            actionListener.onProductShown((CmsProductItem) item, position);
        }
    }
}
