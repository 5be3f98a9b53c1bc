package com.torlanix.base.facebook.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Facebook page or one of its posts, as the Graph API gives it: id, link and, for a post, its
 * text and time.
 */
public class FBData {

    private String id;
    private String link;
    private String message;
    @SerializedName("created_time")
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
