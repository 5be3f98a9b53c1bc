package com.torlanix.cms;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torlanix.cms.item.CmsProductItem;

/**
 * In the CMS page's two-column grid, a product takes one column and every other item a row.
 */
public final class CmsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    CmsAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        return adapter.items.get(position) instanceof CmsProductItem ? 1 : 2;
    }
}
