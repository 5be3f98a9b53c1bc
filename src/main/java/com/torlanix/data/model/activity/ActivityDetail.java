package com.torlanix.data.model.activity;

/**
 * The detail answer for one activity.
 */
public class ActivityDetail {

    private ActivityData ActivityDataDetail;

    public ActivityData getActivityDataDetail() {
        return ActivityDataDetail;
    }
}
