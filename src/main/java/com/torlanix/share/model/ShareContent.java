package com.torlanix.share.model;

/**
 * What is shared of a sale page: its title and id.
 */
public final class ShareContent {
    public final String title;
    public final int salePageId;

    public ShareContent(String title, int salePageId) {
        this.title = title;
        this.salePageId = salePageId;
    }
}
