package com.torlanix.product.firstscreen.model;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import java.util.List;

/**
 * What the product page shares: the sale page's id and a title made of its tags, each in
 * brackets, before its own title.
 */
public final class ShareData {
    public final int salePageId;
    public final String title;

    private ShareData(int salePageId, String title) {
        this.salePageId = salePageId;
        this.title = title;
    }

    public static ShareData create(int salePageId, SalePageWrapper wrapper, List<String> tags) {
        StringBuilder title = new StringBuilder();
        for (String tag : tags) {
            title.append('【').append(tag).append('】');
        }
        title.append(wrapper.getTitle());
        return new ShareData(salePageId, title.toString());
    }
}
