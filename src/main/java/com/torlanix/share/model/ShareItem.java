package com.torlanix.share.model;

/**
 * What a share is about: its title and the id its share link refers to.
 */
public final class ShareItem {
    public final String title;
    public final String refId;

    public ShareItem(String title, String refId) {
        this.title = title;
        this.refId = refId;
    }
}
