package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.cms.item.CmsItem;

/**
 * Shows one item of a CMS page. A holder that shows a time updates it on updateTimestamp.
 */
public abstract class CmsViewHolder extends RecyclerView.ViewHolder {

    public CmsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(CmsItem item);

    /**
     * The time is now that timestamp (epoch milliseconds); force also redraws what has not
     * changed.
     */
    public void updateTimestamp(long timestamp, boolean force) {
    }
}
