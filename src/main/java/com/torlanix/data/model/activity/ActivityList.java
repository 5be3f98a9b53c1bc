/*
 * Holds an activity-list answer's return code and its activities; it has getters only, so callers
 * can read but not replace either value.
 */
package com.torlanix.data.model.activity;

import java.util.List;

/**
 * The shop's activities.
 */
public class ActivityList {

    private String ReturnCode;
    private List<ActivityData> ActivityListData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<ActivityData> getActivityListData() {
        return ActivityListData;
    }
}
