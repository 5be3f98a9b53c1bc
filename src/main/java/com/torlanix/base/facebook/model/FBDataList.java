package com.torlanix.base.facebook.model;

import java.util.List;

/**
 * A list answer of the Graph API: its items under "data".
 */
public class FBDataList {

    private List<FBData> data;

    public List<FBData> getData() {
        return data;
    }
}
