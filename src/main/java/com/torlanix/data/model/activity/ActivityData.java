package com.torlanix.data.model.activity;

/**
 * An activity of the shop: its id and its name.
 */
public class ActivityData {

    private String ActivityId;
    private String ActivityName;

    public String getActivityId() {
        return ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }
}
