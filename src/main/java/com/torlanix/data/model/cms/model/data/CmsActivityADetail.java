package com.torlanix.data.model.cms.model.data;

/**
 * The content of an activity module: its title and the moment it ends (epoch milliseconds).
 */
public class CmsActivityADetail {

    private String Title;
    private long EndTime;

    public String getTitle() {
        return Title;
    }

    public long getEndTime() {
        return EndTime;
    }
}
